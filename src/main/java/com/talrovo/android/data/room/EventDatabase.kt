/*
 * Room database at version 1 with one table, reached through eventGiftingDao.
 */
package com.talrovo.android.data.room

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [EventGiftingData::class], version = 1)
abstract class EventDatabase : RoomDatabase() {

    abstract fun eventGiftingDao(): EventGiftingDao

}

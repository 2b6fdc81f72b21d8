/*
 * Room DAO over event_gifting, keyed by event_id, returning Rx types that run when subscribed.
 */
package com.talrovo.android.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface EventGiftingDao {

    /**
     * REPLACE overwrites a row with the same event_id, making insert an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertData(data: EventGiftingData): Completable

    @Query("select * from event_gifting where event_id = :eventId")
    fun getForEvent(eventId: String): Single<EventGiftingData>

    @Query("delete from event_gifting where event_id = :eventId")
    fun deleteForEvent(eventId: String): Completable

}

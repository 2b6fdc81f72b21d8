package com.talrovo.android.repositories

import android.content.Context
import androidx.room.Room
import com.talrovo.android.data.room.EventDatabase
import com.talrovo.android.data.room.EventGiftingDao
import com.talrovo.android.data.room.EventGiftingData
import io.reactivex.Completable
import io.reactivex.Single

private const val DB_NAME = "gifting_db"

class EventGiftingRepository(private val context: Context) {

    private lateinit var db: EventDatabase

    private var openCount = 0

    @Synchronized
    private fun connectIfNeeded() {
        // Reopens when never built or when close() has shut it, because the last call below to
        // end its stream closes the database.
        openCount++
        if (!::db.isInitialized || !db.isOpen) {
            db = Room.databaseBuilder(context.applicationContext, EventDatabase::class.java, DB_NAME)
                .fallbackToDestructiveMigration()
                .build()
        }
    }

    fun getForEvent(eventId: String): Single<EventGiftingData> {
        // Must run before dao is read, since the getter touches db. doOnEvent fires on success and
        // on error, so the database is closed either way.
        connectIfNeeded()
        return dao.getForEvent(eventId)
            .doOnEvent { data, throwable ->
                close()
            }
    }

    fun save(data: EventGiftingData): Completable {
        connectIfNeeded()
        return dao.insertData(data)
            .doOnEvent {
                close()
            }
    }

    fun deleteForEvent(eventId: String): Completable {
        connectIfNeeded()
        return dao.deleteForEvent(eventId)
            .doOnEvent {
                close()
            }
    }

    private val dao: EventGiftingDao
        get() = db.eventGiftingDao()

    @Synchronized
    private fun close() {
        // Only the last open stream closes the database; one that is already closed is left alone.
        openCount--
        if (openCount <= 0 && db.isOpen) {
            openCount = 0
            db.close()
        }
    }
}

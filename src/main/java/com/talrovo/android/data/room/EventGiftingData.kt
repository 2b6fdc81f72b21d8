/*
 * Room row keyed by a caller-supplied event ID, with a display time in epoch milliseconds
 * defaulting to construction time and a flag defaulting to true.
 */
package com.talrovo.android.data.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "event_gifting")
data class EventGiftingData (

    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "event_id")
    val eventId: String,

    @ColumnInfo(name = "date_displayed")
    var dateDisplayed: Long = System.currentTimeMillis(),

    @ColumnInfo(name = "can_display")
    var canDisplay: Boolean = true

)

/*
 * Models one event with its id, start text and title.
 */
package com.talrovo.android.guests.data

data class Event(
    val event_id: String,
    val start : String,
    val title : String
)

typealias ListEventsResponse = Events

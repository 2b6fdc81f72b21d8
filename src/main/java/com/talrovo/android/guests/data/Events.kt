package com.talrovo.android.guests.data

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds the list under the "events" key and also serves as ListEventsResponse.
 */
data class Events(
    @c_2( "events")
    val events: List<Event>
)

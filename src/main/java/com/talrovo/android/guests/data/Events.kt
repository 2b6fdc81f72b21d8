/*
 * Gson fills this wrapper's list from the JSON key events.
 */
package com.talrovo.android.guests.data

import com.google.gson.annotations.SerializedName
data class Events(
    @SerializedName( "events")
    val events: List<Event>
)

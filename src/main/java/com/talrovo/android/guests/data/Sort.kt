/*
 * Sort property and direction strings, defaulting to event_date in descending order.
 */
package com.talrovo.android.guests.data

data class Sort (val property : String = "event_date",
                 val order : String = "desc")

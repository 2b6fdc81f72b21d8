/*
 * Carries the list of time zones offered for display as one value.
 */
package com.talrovo.android.models.tz

data class Message(val display: List<TimeZone>) {
}

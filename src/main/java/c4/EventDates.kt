/*
 * Parses an event's start and end strings into dates; a blank end gives null.
 */
package c4

import com.talrovo.android.legacy.api.jsonobject.Event
import util.parseDate
import java.util.Date

fun Event.startDateTime(): Date = start.parseDate().time

fun Event.endDateTime(): Date? = end?.takeIf { it.isNotBlank() }?.parseDate()?.time

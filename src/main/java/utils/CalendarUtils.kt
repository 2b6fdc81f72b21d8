package utils

import java.util.Calendar
import java.util.Date

object CalendarUtils {
    /** A Calendar in the device's zone at [date]. */
    fun toCalendar(date: Date): Calendar = Calendar.getInstance().apply { time = date }
}

package utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Dates as the backend writes them (ISO 8601) and as the card screens show them. */
object DateUtils {
    private val formats = listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

    /** The backend's date [text] as a calendar; now when it can't be read. */
    fun toCalendar(text: String?): Calendar = Calendar.getInstance().apply { parse(text)?.let { time = it } }

    /** [text] in [pattern], or null when it is empty or not such a date. */
    fun toDate(text: String?, pattern: String): Date? =
        text?.takeIf { it.isNotBlank() }?.let { try { SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(it) } catch (e: ParseException) { null } }

    fun formatDate(text: String?, pattern: String): String = parse(text)?.let { SimpleDateFormat(pattern, Locale.US).format(it) }.orEmpty()

    fun formatCalendar(calendar: Calendar, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(calendar.time)

    /** The ISO 8601 form that the backend takes. */
    fun toIso(date: Date): String = SimpleDateFormat(formats[0], Locale.US).format(date)

    private fun parse(text: String?): Date? =
        text?.let { formats.firstNotNullOfOrNull { format -> try { SimpleDateFormat(format, Locale.US).parse(text) } catch (e: ParseException) { null } } }
}

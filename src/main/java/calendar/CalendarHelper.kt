package calendar

import android.content.Context
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.repositories.AndroidIntentManager

/** Opens the calendar app to add an event. */
object CalendarHelper {
    fun addToCalendar(context: Context, event: Event) =
        context.startActivity(AndroidIntentManager.buildCalendarIntent(event))
}

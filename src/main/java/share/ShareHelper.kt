package share

import android.content.Context
import com.talrovo.R
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.legacy.api.jsonobject.isPremium
import utils.shareEventLink

/** Opens the system's share chooser for an event's invitation or its short link. */
object ShareHelper {

    fun shareEvent(context: Context, event: Event) = context.shareEventLink(event.title, event.shortlink.orEmpty(), event.id,
        context.getString(R.string.share_event_text, event.title, event.shortlink.orEmpty()), event.isPremium)

    fun shareLink(context: Context, title: String, shortlink: String, eventId: String) =
        context.shareEventLink(title, shortlink, eventId, shortlink)
}

package share

import android.content.Context
import android.content.Intent
import com.talrovo.R
import com.talrovo.android.legacy.api.jsonobject.Event

/** Opens the system's share chooser for an event's invitation or its short link. */
object ShareHelper {

    fun shareEvent(context: Context, event: Event) =
        share(context, event.title, context.getString(R.string.share_event_text, event.title, event.shortlink.orEmpty()))

    fun shareLink(context: Context, title: String, shortlink: String, eventId: String) =
        share(context, title, shortlink)

    private fun share(context: Context, subject: String, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share_invitation)))
    }
}

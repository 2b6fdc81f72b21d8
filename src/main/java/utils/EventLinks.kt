package utils

import android.content.Context
import android.content.Intent
import com.talrovo.R

/** Opens the share chooser with an event's link message. */
fun Context.shareEventLink(title: String, link: String, eventId: String, message: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, title)
        .putExtra(Intent.EXTRA_TEXT, message)
    startActivity(Intent.createChooser(send, getString(R.string.share_invitation)))
}

/** A reply as the entries of R.array.status_items write it: "yes" gives "Yes". */
fun toKey(response: String): String = response.lowercase().replaceFirstChar { it.titlecase() }

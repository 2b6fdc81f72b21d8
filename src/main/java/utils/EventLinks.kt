package utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.talrovo.R
import com.talrovo.android.views.invitation.broadcast_receivers.ShareLinkBroadcastReceiver

/** Opens the share chooser with an event's link message; the app chosen is told to [ShareLinkBroadcastReceiver]. */
fun Context.shareEventLink(title: String, link: String, eventId: String, message: String, isPremium: Boolean = false) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, title)
        .putExtra(Intent.EXTRA_TEXT, message)
    val chosen = Intent(this, ShareLinkBroadcastReceiver::class.java).putExtra("event-id", eventId).putExtra("isPremium", isPremium)
    // Mutable, so that the chooser can add the chosen component to it.
    val sender = PendingIntent.getBroadcast(this, 0, chosen, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE).intentSender
    startActivity(Intent.createChooser(send, getString(R.string.share_invitation), sender))
}

/** A reply as the entries of R.array.status_items write it: "yes" gives "Yes". */
fun toKey(response: String): String = response.lowercase().replaceFirstChar { it.titlecase() }

package com.talrovo.android.flows.freesuccess.other

import android.content.Context
import com.talrovo.R

/** Why the free result page opens: after creating, inviting more guests, sending a message or an RSVP. */
enum class FrpEntryType {
    CREATE,
    INVITE_MORE,
    MESSAGE_SENT,
    RSVP_SENT,
    RSVP_SENT_VIA_Q;

    /** The page's caption for this entry: how many guests were invited, or what was sent, for which event. */
    fun getCaption(context: Context, count: Int, friendlyEventDate: String?, title: String?, isHost: Boolean): String {
        val event = title.orEmpty()
        return when (this) {
            CREATE -> context.getString(R.string.frp_caption_create, event)
            INVITE_MORE -> context.resources.getQuantityString(R.plurals.frp_caption_invited, count, count, event)
            MESSAGE_SENT -> context.getString(R.string.frp_caption_message_sent, event)
            RSVP_SENT, RSVP_SENT_VIA_Q ->
                if (isHost) context.getString(R.string.frp_caption_rsvp_host, event)
                else friendlyEventDate?.let { context.getString(R.string.frp_caption_rsvp_date, event, it) }
                    ?: context.getString(R.string.frp_caption_rsvp, event)
        }
    }
}

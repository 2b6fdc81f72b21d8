package utils

import android.content.Context
import com.talrovo.android.flows.invitation.messaging.model.QConstants
import com.talrovo.android.flows.invitation.messaging.model.QMessageHub
import com.talrovo.android.flows.invitation.messaging.model.QPartyLineMessage
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.v3.event.CurrentUserRsvp

/** The rows that a thread shows beside its messages. */
object PartyLineMessages {

    /** An RSVP row of the signed-in guest follows the guest's current reply and belongs to the hub's category. */
    fun applyCurrentRsvp(message: QPartyLineMessage, context: Context?, currentRsvp: CurrentUserRsvp?, hub: QMessageHub) {
        message.hubCategory = hub.groupCategory
        if (message.createdBy == currentRsvp?.userId && currentRsvp?.response != null) {
            message.message = currentRsvp.response
        }
    }

    /** The header of a broadcast or group thread: the event's title; other threads have none. */
    fun createEventHeader(event: Event, currentRsvp: CurrentUserRsvp?, groupCategory: String?): QPartyLineMessage? {
        val type = when (groupCategory) {
            QConstants.MESSAGE_TYPE_BROADCAST -> QConstants.MESSAGE_TYPE_BROADCAST_HEADER
            QConstants.GROUP_CATEGORY -> QConstants.MESSAGE_TYPE_GROUP_HEADER
            else -> return null
        }
        return QPartyLineMessage().apply {
            this.type = type
            message = event.title
            currentUserId = currentRsvp?.userId
            hubCategory = groupCategory
        }
    }
}

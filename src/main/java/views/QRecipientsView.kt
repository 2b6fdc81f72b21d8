package views

import androidx.annotation.StringRes
import com.talrovo.android.flows.invitation.messaging.QViewModel
import com.talrovo.android.models.v3.event.guests.Guest

/** A screen that lists an event's guests to message (QRecipientsViewModel's view). */
interface QRecipientsView : QViewModel.ContextOwner {
    fun showGuests(guests: List<Guest>)
    fun showToast(@StringRes message: Int)
    fun showMessageTypeChooser()
}

package messagehub

import androidx.annotation.StringRes
import com.talrovo.R
import com.talrovo.android.models.v3.event.guests.RSVP
import listitems.HubListItem
import platform.PlatformResources

/** What the hub's input shows: whether a new message may be started, and whether threads are still loading. */
data class MessageHubState(val newMessageEnabled: Boolean = false, val loading: Boolean = false)

/** A form error of the hub. */
sealed class FormField(@StringRes val message: Int) {
    /** The chosen reply has no guests to message. */
    class EmptyCategory(@StringRes message: Int, val rsvp: RSVP) : FormField(message)
}

/** The reply groups that a host may message; a free legacy event has no "maybe". */
class Validator(premium: Boolean, isFabric: Boolean, platformResources: PlatformResources) : HubListItem {
    val categories: List<Pair<RSVP, String>> =
        listOfNotNull(RSVP.YES, RSVP.MAYBE.takeIf { premium || isFabric }, RSVP.NO, RSVP.NO_REPLY).map {
            it to platformResources.getString(R.string.message_rsvp_category, platformResources.getString(LABELS.getValue(it)))
        }

    private companion object {
        val LABELS = mapOf(RSVP.YES to R.string.rsvp_label_yes, RSVP.MAYBE to R.string.rsvp_label_maybe,
            RSVP.NO to R.string.rsvp_label_no, RSVP.NO_REPLY to R.string.rsvp_label_no_reply)
    }
}

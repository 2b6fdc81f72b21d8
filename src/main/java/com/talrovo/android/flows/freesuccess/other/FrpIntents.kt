package com.talrovo.android.flows.freesuccess.other

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the free result page is opened with (FrpActivity's INFO_EXTRA): the event, why the page
 * opens, how many guests were invited, the RSVP given and where the user came from.
 */
@Parcelize
data class FrpIntents(
    val eventId: String = "",
    val entryType: FrpEntryType = FrpEntryType.MESSAGE_SENT,
    val count: Int = 0,
    val guestsOver: Int = 0,
    val rsvpStatus: Int? = null,
    val source: String? = null,
    val friendlyEventDate: String? = null,
) : Parcelable {

    /** Builds the page's info; its callers name the same steps in a fluent and a setter style. */
    open class FrpIntentBuilder {
        private var info = FrpIntents()

        fun eventId(eventId: String) = apply { info = info.copy(eventId = eventId) }
        fun entryType(entryType: FrpEntryType) = apply { info = info.copy(entryType = entryType) }
        fun type(type: FrpType) = entryType(type)
        fun finishType(type: FrpType) = entryType(type)
        fun numberSent(count: Int) = apply { info = info.copy(count = count) }
        fun guestCount(count: Int) = numberSent(count)
        fun guestsOver(guestsOver: Int) = apply { info = info.copy(guestsOver = guestsOver) }
        fun rsvpStatus(rsvpStatus: Int?) = apply { info = info.copy(rsvpStatus = rsvpStatus) }
        fun source(source: String?) = apply { info = info.copy(source = source) }
        fun action(action: String?) = source(action)

        fun setEventId(eventId: String) = eventId(eventId)
        fun setEntryType(entryType: FrpEntryType) = entryType(entryType)
        fun setType(type: FrpType) = entryType(type)
        fun setGuestCount(count: Int) = numberSent(count)
        fun setGuestsOver(guestsOver: Int) = guestsOver(guestsOver)
        fun setNote(note: String?) = source(note)

        fun build(): FrpIntents = info
    }

    class Builder : FrpIntentBuilder()
}

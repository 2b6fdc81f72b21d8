package com.talrovo.android.flows.invitation.messaging

import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.repositories.EviteError
import com.talrovo.android.flows.invitation.messaging.QViewRecipientsFragment
import logging.AppLogger
import utils.isMetaChip

open class QRecipientsGuestFilterViewModel(
    eventId: String,
    schedulers: SchedulerConfig
) : QViewModel<QSelectRecipientsActivity>(eventId, schedulers) {

    // region Selected guests logic
    fun getSelectedGuests(guests: List<Guest>?): List<Guest> {
        // A null list counts as zero selected.
        val selectedCount = guests?.asSequence()?.filter {
            it.isSelected
        }?.count() ?: 0

        return if (selectedCount > 0) {
            AppLogger.log("[guest filter] there are $selectedCount guests selected")

            // return all the selected guests
            guests?.filter {
                it.isSelected
            } ?: emptyList()
        } else {
            // if we have no selected guests, select the last regular guest on the list
            guests?.lastOrNull { !it.isListSectionHeader && !it.isMarker }?.let {
                AppLogger.log("[guest filter] automatically selecting guest ${it.name}")
                // This sets the flag on the guest object in the given list, so the next call with
                // the same list returns this guest.
                it.isSelected = true
            }

            // the auto-selected guest is not returned during this run
            emptyList()
        }
    }
    // endregion

    // region Deletion logic
    fun handleDelKey(
        list: List<Guest>,
        delPressed: Boolean,
        getFragment: (Guest) -> QViewRecipientsFragment?,
        getRecipientPosition: (Guest) -> Int,
        selectLastItem: () -> Unit
    ) {
        // we have pressed delete key
        if (delPressed) {
            AppLogger.log("[guest filter] DEL key has been pressed")

            // de-select every selected guest
            val selectedGuests = getSelectedGuests(list)
            selectedGuests.forEach { guest ->
                AppLogger.log("[guest filter] Guest chip is selected: ${guest.name}")
                if (guest.isMetaChip) {
                    AppLogger.log("[guest filter] meta chip detected, toggling select all")
                    getFragment(guest)?.recipientsViewModel?.selectAllGuests(false)
                } else {
                    // -1 means the guest has no recipient position, so it is left untouched.
                    getRecipientPosition(guest).takeIf { it != -1 }?.let { position ->
                        AppLogger.log("[guest filter] de-selecting guest ${guest.name} at position $position")
                        getFragment(guest)?.recipientsViewModel?.toggleGuestSelection(guest, position)
                    }
                }
            }

            // if no guest was selected, select the last guest chip
            if (selectedGuests.isEmpty()) {
                selectLastItem()
            }
        }
    }
    // endregion

    // region QViewModel
    override fun showError(error: EviteError) {
    }

    override fun onGuestStatusChanged() {
    }
    // endregion
}

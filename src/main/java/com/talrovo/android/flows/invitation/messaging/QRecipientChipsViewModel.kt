package com.talrovo.android.flows.invitation.messaging

import androidx.lifecycle.MutableLiveData
import com.talrovo.R
import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.repositories.EviteError
import utils.io
import extensions.subscribeErrorHandler

open class QRecipientChipsViewModel(
    eventId: String,
    schedulers: SchedulerConfig
) : QViewModel<QSelectRecipientsActivity>(eventId, schedulers) {

    // region LiveData
    val chipsLiveData: MutableLiveData<List<Guest>> by lazy {
        MutableLiveData<List<Guest>>()
    }
    // endregion

    // region State
    private lateinit var defaultChipsList: List<Guest>
    // endregion

    // region QViewModel implementation
    override fun attach(t: QSelectRecipientsActivity) {
        super.attach(t)

        // we need to have "To:" static chip in all cases
        val toGuest = Guest(name = "To:").apply { isListSectionHeader = true }

        // Later code drops every chip flagged isMarker and appends a single fresh one.
        val markerGuest = Guest(name = "marker").apply { isMarker = true }

        // combine the static list which will never change
        defaultChipsList = listOf(toGuest, markerGuest)

        // initial update of chips
        updateChips(setOf())

        // as soon as the selected guests change, update the chips
        disposables.add(
            mGuestListCache.selectedGuestListSubject
                .io(schedulers)
                .subscribe(
                    {
                        updateChips(it)
                    },
                    {
                        subscribeErrorHandler(it)
                    }
                )
        )
    }

    override fun showError(error: EviteError) {
        error.reason
    }

    override fun onGuestStatusChanged() {
    }
    // endregion

    // region Chips logic
    /**
     * Drops the marker chips from the guests and appends a single marker chip at the end
     */
    fun prepareGuests(guests: List<Guest>): List<Guest> {
        // Example: [A, marker, B] becomes [A, B, marker]; an empty list becomes [marker].
        val list = filterNonMarkers(guests)
        addMarkerGuest(list)
        return list
    }

    private fun addMarkerGuest(list: MutableList<Guest>) {
        val guest = Guest(name = "marker")
        guest.isMarker = true
        list.add(guest)
    }

    private fun filterNonMarkers(list: List<Guest>): MutableList<Guest> {
        return list.asSequence()
            .filter { !it.isMarker }
            .toMutableList()
    }

    private fun updateChips(
        guests: Set<Guest>
    ) {
        // Copies defaultChipsList so it stays unchanged. The final order is [To:, marker, category
        // summaries, remaining guests].
        val selectedGuests = defaultChipsList.toMutableList()

        val yesSelected = mGuestListCache.isCategorySelected("yes")
        val maybeSelected = mGuestListCache.isCategorySelected("maybe")
        val noSelected = mGuestListCache.isCategorySelected("no")
        val undecidedSelected = mGuestListCache.isCategorySelected("undecided")

        // guests of a selected category are shown through a single summary chip
        val onlyFilteredGuests = guests.filter {
            !(yesSelected && it.rsvpResponse == "yes" ||
                    (maybeSelected && it.rsvpResponse == "maybe") ||
                    (noSelected && it.rsvpResponse == "no") ||
                    (undecidedSelected && it.rsvpResponse == "undecided"))
        }

        // add a summary chip for every selected RSVP category
        view?.apply {
            if (yesSelected) {
                selectedGuests.add(
                    Guest(name = getString(R.string.recipient_chip_all_yes))
                )
            }

            if (maybeSelected) {
                selectedGuests.add(
                    Guest(name = getString(R.string.recipient_chip_all_maybe))
                )
            }

            if (noSelected) {
                selectedGuests.add(
                    Guest(name = getString(R.string.recipient_chip_all_no))
                )
            }

            if (undecidedSelected) {
                selectedGuests.add(
                    Guest(name = getString(R.string.recipient_chip_all_no_reply))
                )
            }
        }

        selectedGuests.addAll(onlyFilteredGuests)

        chipsLiveData.setValue(selectedGuests)
    }

    override fun onCleared() {
        super.onCleared()
        // Selected guests in guestListCache are cleared when this ViewModel is cleared.
        mGuestListCache.clearSelectedGuests()
    }
    // endregion
}

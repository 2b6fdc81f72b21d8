/*
 * Holds the signed-in guest's reply as a StaticFieldValue, applies the screen's changes to reply
 * and party, and saves the result through GuestRepository before refreshing the event. handleEvent
 * must run first because it sets the lateinit eventData together with the form state. The other
 * calls return early until that state exists, while eventDetails would throw.
 */
package s5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.legacy.api.data.GuestFieldChangeBody
import com.talrovo.android.models.EventData
import partysize.PartySizeUpdateResult
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.guests.RSVP_NO_REPLY
import com.talrovo.android.models.v3.event.guests.RSVP_YES
import com.talrovo.android.models.v3.event.guests.RSVP_NO
import com.talrovo.android.models.v3.event.guests.RSVP_MAYBE
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.GuestRepository
import extensions.ErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import util.OneTimeEvent

/**
 * OpenFrp follows a saved reply, and ShowWarningAlreadySubmitted follows a party increase above
 * the per-guest maximum.
 */
sealed class RsvpEvent {
    object OpenFrp : RsvpEvent()
    object ShowWarningAlreadySubmitted : RsvpEvent()
}

/** The RSVP form: the chosen reply, the party's adults and kids and the comment. */
data class StaticFieldValue(
    val rsvpType: String? = null,
    val adults: Int = 1,
    val kids: Int = 0,
    val kidsAllowed: Boolean = false,
    var comment: String = "",
) {
    /**
     * True only for the selected reply; a null rsvpType makes all three false.
     */
    fun canRSVPYes() = rsvpType == RSVP_YES
    fun canRSVPNo() = rsvpType == RSVP_NO
    fun canRSVPMaybe() = rsvpType == RSVP_MAYBE
}

/**
 * Loads the signed-in guest's reply to the event, keeps the form's changes and sends the reply.
 * A party larger than one guest may bring is refused with a warning, and isWithinGuestLimit checks
 * the party against the event's remaining capacity.
 */
class RsvpViewModel(
    private val eventId: String,
    private val preselectedRsvp: String?,
    private val eventRepository: EventRepository,
    private val guestRepository: GuestRepository,
) : ViewModel() {

    private val mutableState = MutableLiveData<StaticFieldValue>()
    val uiState: LiveData<StaticFieldValue> = mutableState

    private val mutableEvents = MutableLiveData<OneTimeEvent<RsvpEvent>>()
    val events: LiveData<OneTimeEvent<RsvpEvent>> = mutableEvents

    private lateinit var eventData: EventData
    val eventDetails: EventDetails get() = eventData.eventDetails

    val rsvpType: String? get() = mutableState.value?.rsvpType

    private val disposables = CompositeDisposable()

    /** Loads the reply once; a screen recreated on rotation keeps the form as the guest left it. */
    fun handleEvent() {
        // A state already present means the form was loaded before, so a repeated call keeps the
        // guest's edits.
        if (mutableState.value != null) return
        eventRepository.getReloadedEventData(eventId).subscribe({ data ->
            eventData = data
            val guest = data.userInGuestList
            // A preselected reply wins over the stored one, and a stored no-reply counts as none.
            // Adults are at least 1, so a stored 0 becomes 1, and missing kids become 0.
            mutableState.value = StaticFieldValue(
                rsvpType = preselectedRsvp ?: guest?.rsvpResponse?.takeIf { it != RSVP_NO_REPLY },
                adults = guest?.numberOfAdults?.toInt()?.coerceAtLeast(1) ?: 1,
                kids = guest?.numberOfKids?.toInt() ?: 0,
                kidsAllowed = data.event.options.mEventOptionAllowKids,
                comment = guest?.comments.orEmpty(),
            )
        }, ErrorHandler).addTo(disposables)
    }

    fun updateRsvpType(type: String) = update { it.copy(rsvpType = type) }

    fun increaseAdultCount() = changeParty(1, 0)

    fun decreaseAdultCount() = changeParty(-1, 0)

    fun increaseKidCount() = changeParty(0, 1)

    fun decreaseKidCount() = changeParty(0, -1)

    private fun changeParty(adults: Int, kids: Int) {
        val state = mutableState.value ?: return
        val changed = state.copy(adults = (state.adults + adults).coerceAtLeast(0), kids = (state.kids + kids).coerceAtLeast(0))
        // Only increases are checked, so a decrease always applies, never going below zero.
        // Example: the max is 4 and the party is 3 adults and 1 allowed kid; adding a kid makes 5,
        // which posts the warning and keeps the old state.
        if (adults + kids > 0 && partySize(changed) > eventData.maximumPerGuestPartySize) {
            mutableEvents.value = OneTimeEvent(RsvpEvent.ShowWarningAlreadySubmitted)
        } else {
            mutableState.value = changed
        }
    }

    /**
     * Kids count toward the party only when the event allows them.
     */
    private fun partySize(state: StaticFieldValue) = state.adults + if (state.kidsAllowed) state.kids else 0

    /** Whether a yes with this party fits the event's remaining capacity; other replies always fit. */
    fun isWithinGuestLimit(): Boolean {
        // With no form yet, or no guest entry for the user, the check fails.
        val state = mutableState.value ?: return false
        val guestId = eventData.userInGuestList?.guestId ?: return false
        return state.rsvpType != RSVP_YES ||
            eventData.getPartySizeUpdateResult(guestId, partySize(state)) != PartySizeUpdateResult.MAXIMUM_EVENT_GUEST_COUNT_EXCEEDED
    }

    /** Sends the reply; [rsvpChoice] (0 yes, 1 maybe, 2 no) is the reply the activity shows. */
    fun rsvp(isPrivate: Boolean, rsvpChoice: Int) {
        val state = mutableState.value ?: return
        val guestId = eventData.userInGuestList?.guestId ?: return
        // The reply sent comes from rsvpChoice, not from the form's rsvpType, and an index outside
        // 0 to 2 throws. Kids are sent as stored even when the event doesn't allow them.
        val body = GuestFieldChangeBody(
            rsvpResponse = listOf(RSVP_YES, RSVP_MAYBE, RSVP_NO)[rsvpChoice],
            numberOfAdults = state.adults,
            numberOfKids = state.kids,
            comments = state.comment,
        )
        // The event is refreshed only after the guest update succeeds, and OpenFrp is posted on
        // the main thread once both are done; either failure goes to ErrorHandler.
        guestRepository.updateGuest(eventId, guestId, body, isPrivate)
            .andThen(eventRepository.refreshEvent(eventId).ignoreElement())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mutableEvents.value = OneTimeEvent(RsvpEvent.OpenFrp) }, ErrorHandler)
            .addTo(disposables)
    }

    /**
     * Changes made before the form is loaded are dropped.
     */
    private fun update(change: (StaticFieldValue) -> StaticFieldValue) {
        mutableState.value?.let { mutableState.value = change(it) }
    }

    override fun onCleared() {
        disposables.dispose()
    }
}

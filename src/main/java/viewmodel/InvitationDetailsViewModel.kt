/*
 * Decides what the event screen does first, and exposes the loaded event as state plus one-off
 * navigation events. At creation, a signed-out user is sent to sign in when the screen came from
 * an external link, and to the event list otherwise; a signed-in user triggers load. load stores
 * the details and may then ask the user to join the guest list or tell a rejected guest. Accepting
 * adds the user as a guest and reloads.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.GuestRepository
import com.talrovo.android.repositories.IUserRepository
import deeplink.DeepLink
import extensions.ErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import util.OneTimeEvent

/**
 * These are the two answers to the join-guest-list prompt, and onAction handles both.
 */
enum class InvitationDetailsAction { ADD_TO_GUEST_LIST_ACCEPT, ADD_TO_GUEST_LIST_DENY }

/**
 * Each event is wrapped in OneTimeEvent, so a screen that observes again acts on it once.
 */
enum class InvitationDetailsEvent { EVENT_LIST, SIGN_IN, SHOW_SHARABLE_LINK_MESSAGE, SHOW_REJECT_GUEST_MESSAGE }

data class InvitationDetailsState(
    val shouldRestoreTab: Boolean = false,
    val hasNewMessages: Boolean = false,
    val eventDetails: EventDetails? = null,
)

/**
 * Loads the event that ViewEventActivity shows. An external (shareable) link needs a signed-in
 * user, and a user who is not on the guest list yet is asked to join it; a guest the host
 * rejected is told so.
 */
class InvitationDetailsViewModel(
    private val eventId: String,
    private val externalLink: DeepLink?,
    val eventRepository: EventRepository,
    private val userRepository: IUserRepository,
    private val guestRepository: GuestRepository,
) : ViewModel() {

    /**
     * State starts from a default, so the copy in load can use !! without meeting null.
     */
    private val mutableState = MutableLiveData(InvitationDetailsState())
    val state: LiveData<InvitationDetailsState> = mutableState

    private val mutableEvents = MutableLiveData<OneTimeEvent<InvitationDetailsEvent>>()
    val events: LiveData<OneTimeEvent<InvitationDetailsEvent>> = mutableEvents

    private val disposables = CompositeDisposable()

    /**
     * This runs while the view model is built, before any observer attaches; LiveData keeps the
     * last value for the first observer.
     */
    init {
        if (userRepository.getSignedInUser() == null) {
            emit(if (externalLink != null) InvitationDetailsEvent.SIGN_IN else InvitationDetailsEvent.EVENT_LIST)
        } else {
            load()
        }
    }

    private fun load() {
        // The second argument tells the repository whether the event was opened through an
        // external link.
        eventRepository.reloadEvent(eventId, externalLink != null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ details ->
                mutableState.value = mutableState.value!!.copy(shouldRestoreTab = true, eventDetails = details)
                val rsvp = details.currentUserRsvp
                when {
                    // Rejection is checked first, so a rejected guest who came from a shared link
                    // gets only the reject message. The join prompt needs all three conditions: an
                    // external link, not the host, and no reply yet.
                    rsvp.guestType == GUEST_TYPE_REJECTED -> emit(InvitationDetailsEvent.SHOW_REJECT_GUEST_MESSAGE)
                    externalLink != null && !rsvp.host && rsvp.response == null ->
                        emit(InvitationDetailsEvent.SHOW_SHARABLE_LINK_MESSAGE)
                }
            }, { error ->
                ErrorHandler.accept(error)
                // On a failed load, the user goes back to the event list.
                emit(InvitationDetailsEvent.EVENT_LIST)
            })
            .addTo(disposables)
    }

    fun onAction(action: InvitationDetailsAction) {
        when (action) {
            InvitationDetailsAction.ADD_TO_GUEST_LIST_DENY -> emit(InvitationDetailsEvent.EVENT_LIST)
            InvitationDetailsAction.ADD_TO_GUEST_LIST_ACCEPT -> {
                // If the user has signed out in the meantime, the sign-in event is emitted and no
                // guest is added.
                val user = userRepository.getSignedInUser() ?: return emit(InvitationDetailsEvent.SIGN_IN)
                // Only the present name parts are joined: first "A" and last "B" give "A B", and
                // both null give an empty string.
                val guest = Guest(email = user.primaryEmail, name = listOfNotNull(user.firstName, user.lastName).joinToString(" "))
                // Once the guest is added, load runs again to fetch the new details; an error goes
                // to ErrorHandler only.
                guestRepository.addGuestsToEvent(eventId, listOf(guest))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ load() }, ErrorHandler)
                    .addTo(disposables)
            }
        }
    }

    private fun emit(event: InvitationDetailsEvent) {
        mutableEvents.value = OneTimeEvent(event)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    companion object {
        const val GUEST_TYPE_REJECTED = "rejected"
    }
}

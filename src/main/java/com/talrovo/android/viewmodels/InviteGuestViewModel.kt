/*
 * Runs the legacy invite screen on top of ContactsManager, which holds the contacts and the picks.
 * This model turns the manager's selected count into SelectionState and the save-later flag, and
 * turns clicks and send results into Route values. Every move goes through navigate, which wraps
 * the Route in a OneTimeEvent so an observer acts on it once. setInitialAddGuests and isCreateFlow
 * must be set before sendInvites, reviewRoute or onSecondaryActionClicked run, because those read
 * them. The count observer is attached in init and removed in onCleared, where the pending draft
 * and send work is also disposed.
 */
package com.talrovo.android.viewmodels

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import a8.EviteSnackbar
import com.talrovo.R
import com.talrovo.android.flows.premiumsuccess.PremiumSuccessVariant
import com.talrovo.android.models.v3.contacts.EviteContact
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.isPremium
import com.talrovo.android.repositories.ContactsRepository
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.IUserRepository
import extensions.ErrorHandler
import extensions.schedule
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import managers.ContactsManager
import util.OneTimeEvent

/** What the invite-guests screen binds: how many guests are picked, and whether a send is running. */
class SelectionState(val selectedCount: Int, val isProcessing: Boolean)

/** The legacy invite-guests screen: the event's contacts and picked guests, and where sending goes. */
class InviteGuestViewModel(
    private val eventId: String,
    private val isHost: Boolean,
    private val manager: ContactsManager,
    private val eventRepository: EventRepository,
    private val userRepository: IUserRepository,
    private val contactsRepository: ContactsRepository
) : ViewModel() {

    /**
     * The screens the UI may move to. The objects carry no data; the classes carry the guest
     * count, session, event id or message that the next screen needs.
     */
    abstract class Route {
        object Back : Route()
        object FreeSuccess : Route()
        object ProFreePlusSuccess : Route()
        object ProSuccess : Route()
        object SaveLaterFreePlusSuccess : Route()
        object SaveLaterSuccess : Route()
        object CreateBack : Route()
        object ViewEvent : Route()
        object PurchaseError : Route()
        class ShowMessage(var message: String? = null, @StringRes var messageResId: Int? = null, val colorResId: EviteSnackbar.Type = EviteSnackbar.Type.ERROR) : Route()
        class SelectPackage(val guestCount: Int) : Route()
        class ReviewAndSend(val sessionId: Int) : Route()
        class Upsell(val guestCount: Int) : Route()
        class ShowCreateSuccess(val eventId: String) : Route()
        class ShowSuccess(val eventId: String) : Route()
    }

    /**
     * Holds the draft saves and sends, so onCleared can stop their callbacks once the model is
     * gone.
     */
    private val disposables = CompositeDisposable()
    private val route = MutableLiveData<OneTimeEvent<Route>>()
    private val selectionState = MutableLiveData(SelectionState(0, false))
    private val saveAndSendLaterEnabled = MutableLiveData(false)
    private val alreadyInvited = MutableLiveData<List<EviteContact>>()
    /**
     * True on the first guest step after the event is created; it chooses the review, success and
     * back routes.
     */
    private var initialAddGuests = false
    var isCreateFlow = false
    private var paidPro = false

    private val selectedCount = manager.selectedCount()
    /**
     * Rebuilds SelectionState on each count change but keeps the current isProcessing, so picking
     * during a send does not hide its progress.
     */
    private val selectedCountObserver = Observer<Int> { count ->
        selectionState.value = SelectionState(count, selectionState.value?.isProcessing == true)
        saveAndSendLaterEnabled.value = count > 0
    }

    init {
        // observeForever has no lifecycle owner, so the observer stays attached until onCleared
        // removes it.
        selectedCount.observeForever(selectedCountObserver)
    }

    fun route(): LiveData<OneTimeEvent<Route>> = route
    fun selectionState(): LiveData<SelectionState> = selectionState
    fun saveAndSendLaterEnabled(): LiveData<Boolean> = saveAndSendLaterEnabled
    fun contacts(): LiveData<List<EviteContact>> = manager.contacts()
    fun alreadyInvitedContacts(): LiveData<List<EviteContact>> = alreadyInvited
    fun eventDetails(): EventDetails? = eventRepository.getCachedEvent(eventId)

    fun setInitialAddGuests(initial: Boolean) {
        initialAddGuests = initial
    }

    fun loadContacts() = manager.loadContacts()

    fun onScreenStopped() {
        // Errors go to ErrorHandler, and the subscription joins disposables.
        manager.saveDraft().schedule().subscribe({ }, ErrorHandler).addTo(disposables)
    }

    fun navigate(destination: Route) {
        route.value = OneTimeEvent(destination)
    }

    /** Save and send later goes to review (free events) or straight to the saved screen. */
    fun reviewRoute(startedFromNewCreateFlow: Boolean): Route = when {
        // A premium event never goes to review: with a premium pass the result is
        // SaveLaterFreePlusSuccess, otherwise SaveLaterSuccess. A free event reaches
        // ReviewAndSend(0) only from the new create flow or the first add-guests step.
        isPremium() -> if (isPremiumUser()) Route.SaveLaterFreePlusSuccess else Route.SaveLaterSuccess
        startedFromNewCreateFlow || initialAddGuests -> Route.ReviewAndSend(0)
        else -> Route.SaveLaterSuccess
    }

    private fun isPremium() = eventDetails()?.isPremium() == true

    private fun isPremiumUser() = userRepository.getSignedInUser()?.hasPremiumPass == true

    /** Sends the event with its picked guests, or asks for a package when a free event has too many. */
    fun sendInvites(source: String) {
        val count = manager.getSelectedContacts().size
        if (count == 0) return navigate(Route.ShowMessage(messageResId = R.string.add_guest_select_guests))
        // A limit is checked only when the manager has one. If fewer than zero invites remain,
        // hosts are sent to pick a package and other users see the upsell, both with the picked
        // count.
        if (manager.hasInviteLimit() && manager.getRemainingInvites() < 0) {
            return navigate(if (isHost) Route.SelectPackage(count) else Route.Upsell(count))
        }
        // isProcessing turns on before the send and turns off in doFinally, whether the send
        // succeeds, fails or is disposed. A failure shows add_guest_error with the error's text.
        selectionState.value = SelectionState(count, true)
        manager.send().schedule().doFinally { selectionState.value = SelectionState(count, false) }.subscribe({
            // The first true case wins. A user with a premium pass always gets ProFreePlusSuccess,
            // even for a premium result. Then a premium result gives ProSuccess. Then the first
            // step picks the create or plain success screen by isCreateFlow.
            navigate(
                when {
                    isPremiumUser() -> Route.ProFreePlusSuccess
                    it.isPremium() -> Route.ProSuccess
                    initialAddGuests -> if (isCreateFlow) Route.ShowCreateSuccess(eventId) else Route.ShowSuccess(eventId)
                    else -> Route.FreeSuccess
                }
            )
        }, { navigate(Route.ShowMessage(message = it.message, messageResId = R.string.add_guest_error)) }).addTo(disposables)
    }

    /** The screen's second button goes back to the event. */
    fun onSecondaryActionClicked() = navigate(if (initialAddGuests) Route.CreateBack else Route.ViewEvent)

    fun addNewContact(contact: EviteContact) {
        // Contacts that were newly added are selected. Contacts that were already present are
        // published through alreadyInvited, but only when there are any. The list is then reloaded
        // either way.
        val (added, present) = contactsRepository.addContact(contact)
        added.forEach { manager.selectContact(it) }
        if (present.isNotEmpty()) alreadyInvited.value = present
        loadContacts()
    }

    /**
     * Stores whether the purchase was pro, then sends again through the same checks, including the
     * invite limit.
     */
    fun onPurchaseCompleted(receiptData: String?, isEvitePro: Boolean) {
        paidPro = isEvitePro
        sendInvites("purchase")
    }

    /**
     * Pro with free plus gives PRO_SENT, pro alone gives PREMIUM_SENT, free plus alone gives
     * PRO_SAVED, and neither gives STANDALONE_PREMIUM_SENT.
     */
    fun hasPaidAmount(isPro: Boolean, isFreePlus: Boolean): PremiumSuccessVariant = when {
        isPro -> if (isFreePlus) PremiumSuccessVariant.PRO_SENT else PremiumSuccessVariant.PREMIUM_SENT
        isFreePlus -> PremiumSuccessVariant.PRO_SAVED
        else -> PremiumSuccessVariant.STANDALONE_PREMIUM_SENT
    }

    /**
     * The forever observer must be removed here, since no lifecycle would remove it; pending work
     * is then cancelled.
     */
    override fun onCleared() {
        selectedCount.removeObserver(selectedCountObserver)
        disposables.dispose()
    }
}

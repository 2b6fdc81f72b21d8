package y4

import a8.EviteSnackbar
import analytics.Analytics
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.talrovo.R
import com.talrovo.android.flows.premiumsuccess.PremiumSuccessVariant
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.contacts.EviteContact
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.EventLimits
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

/**
 * The guests being added to an event in the create flow: its contacts and picked guests (kept by
 * [ContactsManager]), the event and its limits, and where the screen goes when the host sends.
 */
class GuestListViewModel(
    private val eventId: String,
    private val isHost: Boolean,
    private val manager: ContactsManager,
    val eventCache: EventRepository,
    private val userRepository: IUserRepository,
    private val contactsRepository: ContactsRepository
) : ViewModel() {

    abstract class Route {
        object Proceed : Route()
        object ProceedOverride : Route()
        object ProceedWithPrompt : Route()
        object ProceedSend : Route()
        object Cancel : Route()
        class ShowMessage(val text: String? = null, @StringRes val messageResId: Int? = null, val action: EviteSnackbar.Type = EviteSnackbar.Type.ERROR) : Route()
        class SelectPackage(val count: Int) : Route()
        class UpsellReview(val count: Int) : Route()
        class UpsellSubscription(val count: Int) : Route()
        class FrpCreate(val eventId: String) : Route()
        class FrpInvite(val eventId: String) : Route()
    }

    enum class Trigger { Exit }

    /** What the screen's layout binds: how many guests are picked. */
    class State(val count: Int)

    class GuestListHeaderInfo(private val totalGuests: Int, private val selectedContacts: List<EviteContact>) {
        fun getTotalGuests() = totalGuests
        fun getSelectedContacts() = selectedContacts
    }

    private val disposables = CompositeDisposable()
    private val state = MutableLiveData(State(0))
    private val routes = MutableLiveData<OneTimeEvent<Route>>()
    private val eventDetails = MutableLiveData<EventDetails>()
    private val toastMessage = MutableLiveData<String>()
    private val premiumState = MutableLiveData<Int>()
    private val alreadyInvited = MutableLiveData<List<EviteContact>>()
    private var initialAddGuests = false
    private var isCreating = true

    private val countObserver = Observer<Int> { count ->
        limits = manager.limits
        state.value = State(count)
    }

    init {
        manager.selectedCount().observeForever(countObserver)
        if (eventId.isNotEmpty()) {
            eventCache.getEvent(eventId).schedule().subscribe({ eventDetails.value = it }, ErrorHandler).addTo(disposables)
        }
    }

    fun state(): LiveData<State> = state
    fun routes(): LiveData<OneTimeEvent<Route>> = routes
    fun eventDetailsLiveData(): LiveData<EventDetails> = eventDetails
    fun toastMessage(): LiveData<String> = toastMessage
    fun premiumState(): LiveData<Int> = premiumState
    fun contactList(): LiveData<List<EviteContact>> = manager.contacts()

    /** Contacts that were added by hand but are already on the list. */
    fun selectedContacts(): LiveData<List<EviteContact>> = alreadyInvited

    fun currentEventDetails(): EventDetails? = eventDetails.value ?: eventCache.getCachedEvent(eventId)

    fun isPremiumEvent(): Boolean = currentEventDetails()?.isPremium() == true

    fun isPremiumUser(): Boolean = userRepository.getSignedInUser()?.hasPremiumPass == true

    fun getGuestListHeaderInfo() = GuestListHeaderInfo(manager.limits?.sentCount ?: 0, manager.getSelectedContacts())

    fun setInitialAddGuests(initial: Boolean) {
        initialAddGuests = initial
    }

    fun loadContacts() = manager.loadContacts()

    fun navigate(route: Route) {
        routes.value = OneTimeEvent(route)
    }

    fun onTrigger(trigger: Trigger) {
        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.TapEvent(eventId, "FabricReviewAndSendActivity", qaDataLocator = trigger.name))
    }

    /** Keeps the picked guests as the event's draft guest list when the screen goes away. */
    fun onViewStopped() {
        manager.saveDraft().schedule().subscribe({ }, ErrorHandler).addTo(disposables)
    }

    fun onEventLoaded(details: EventDetails, isCreating: Boolean, isDraft: Boolean, eventId: String) {
        this.isCreating = isCreating || isDraft
        premiumState.value = if (details.isPremium() || isPremiumUser()) 1 else 0
    }

    /** Whether the guests picked may be sent with what the event has left to send. */
    fun hasPremiumLimit(): Boolean = !manager.hasInviteLimit() || isPremiumEvent()

    fun getPremiumMode(isPremium: Boolean, override: Boolean): PremiumSuccessVariant = when {
        isPremiumUser() -> if (override) PremiumSuccessVariant.PRO_SAVED else PremiumSuccessVariant.PRO_SENT
        override -> PremiumSuccessVariant.STANDALONE_PREMIUM_SENT
        else -> PremiumSuccessVariant.PREMIUM_SENT
    }

    /** A contact made by hand is picked, or named as already on the list. */
    fun addContact(contact: EviteContact) {
        val (added, present) = contactsRepository.addContact(contact)
        added.forEach { manager.selectContact(it) }
        if (present.isNotEmpty()) alreadyInvited.value = present
        loadContacts()
    }

    /**
     * In the create flow the picked guests go on to review and send. Adding guests to a sent
     * event sends them now, unless more are picked than the free event may still invite.
     */
    fun onSendClicked(isCreating: Boolean) {
        val count = manager.getSelectedContacts().size
        if (count == 0 && !isCreating) {
            return navigate(Route.ShowMessage(messageResId = R.string.add_guest_select_guests))
        }
        if (isCreating) {
            manager.saveDraft().schedule().subscribe({
                navigate(if (manager.hasInviteLimit() && manager.getRemainingInvites() < 0) Route.UpsellSubscription(count) else Route.UpsellReview(count))
            }, ::onError).addTo(disposables)
        } else if (manager.hasInviteLimit() && manager.getRemainingInvites() < 0) {
            navigate(Route.SelectPackage(count))
        } else {
            manager.send().schedule().subscribe({
                navigate(if (it.isPremium() || isPremiumUser()) Route.ProceedSend else Route.FrpInvite(eventId))
            }, ::onError).addTo(disposables)
        }
    }

    /** A purchase for the event lets its picked guests be sent. */
    fun onPurchaseResult(receiptData: String?, isPro: Boolean) {
        manager.send().schedule().subscribe({
            navigate(if (isPro) Route.ProceedOverride else Route.ProceedWithPrompt)
        }, ::onError).addTo(disposables)
    }

    private fun onError(error: Throwable) {
        toastMessage.value = error.message ?: "Unable to save guests."
        navigate(Route.ShowMessage(text = error.message, messageResId = R.string.add_guest_error))
    }

    override fun onCleared() {
        manager.selectedCount().removeObserver(countObserver)
        disposables.dispose()
    }

    companion object {
        private var limits: EventLimits? = null

        /** The limits of the event whose guests were last loaded. */
        fun eventLimits(): EventLimits? = limits
    }
}

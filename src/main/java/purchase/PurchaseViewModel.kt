package purchase

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.models.v3.event.EventLimits
import com.talrovo.android.models.v3.purchase.Offer
import com.talrovo.android.models.v3.purchase.OfferType
import com.talrovo.android.models.v3.purchase.filter
import com.talrovo.android.models.v3.purchase.getSuggestedPackage
import com.talrovo.android.models.v4.invitation.summary.EventSummary
import com.talrovo.android.repositories.EventLimitsRepository
import com.talrovo.android.repositories.EventRepository
import extensions.ErrorHandler
import extensions.applySchedulers
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import util.OneTimeEvent

/**
 * An event's purchase: the backend's offers with the store's prices, the event's limits, the
 * store's billing flow and the backend's validation of what was bought.
 */
class PurchaseViewModel(
    private val eventId: String,
    val eventRepository: EventRepository,
    private val limitsRepository: EventLimitsRepository,
    private val purchaseFlow: PurchaseFlow,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val offers = MutableLiveData<List<Offer>>()
    private val limits = MutableLiveData<EventLimits>()
    private val navEvents = MutableLiveData<OneTimeEvent<PurchaseNavEvent>>()
    private val _state = MutableLiveData<PurchaseState>()
    private var offersRequest: Single<List<Offer>>? = null

    val state: LiveData<PurchaseState> get() = _state

    fun offers(): LiveData<List<Offer>> = offers
    fun limits(): LiveData<EventLimits> = limits
    fun navEvents(): LiveData<OneTimeEvent<PurchaseNavEvent>> = navEvents

    private fun navigate(event: PurchaseNavEvent) = navEvents.postValue(OneTimeEvent(event))

    /** The event's offers from the backend, priced by the store; offers the store doesn't sell are left out. */
    fun loadOffers(eventId: String) {
        offersRequest = purchaseFlow.offers(eventId).applySchedulers().cache()
        disposables += offersRequest!!
            .subscribe({ offers.value = it }, { navigate(PurchaseNavEvent.LoadOffersError("Could not load offers", it)) })
    }

    /**
     * Loads the event's limits: how many invitations remain, were sent and are being added. They
     * are handed on once the offers are in, so that a default offer can be picked for them.
     */
    fun initCheckout(isCreating: Boolean, isDraft: Boolean, eventId: String) {
        val offersLoaded = offersRequest?.ignoreElement() ?: Completable.complete()
        disposables += limitsRepository.loadEventLimits()
            .applySchedulers()
            .flatMap { offersLoaded.andThen(Single.just(it)) }
            // a failed offers request has told the user already (LoadOffersError)
            .subscribe({ limits.value = it.message }, ErrorHandler)
    }

    /** The package that covers the guests over the event's limit (the smallest, for a free event). */
    fun defaultOffer(guestsOver: Int, isPureFree: Boolean): Offer? {
        val all = offers.value.orEmpty()
        val sends = all.filter(OfferType.PREMIUM_SENDS)
        if (isPureFree) return sends.firstOrNull() ?: all.firstOrNull()
        val summary = all.getSuggestedPackage(guestsOver, 0, includePreviouslySent = true)
        return all.find { it.virtualQuantity == summary.numberOfInvitations || (summary.isEvitePro && it.isEvitePro) }
            ?: sends.lastOrNull() ?: all.firstOrNull()
    }

    fun invitationCount(offer: Offer): Int = if (offer.isEvitePro) offer.maxSendsPerEvent else offer.virtualQuantity ?: 0

    init {
        disposables += purchaseFlow.answers(eventId, { offers.value.orEmpty() })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { answer ->
                when (answer) {
                    is PurchaseFlow.Answer.Paid -> {
                        eventRepository.clearEvent(eventId)
                        navigate(PurchaseNavEvent.PurchaseComplete(answer.purchase))
                    }
                    is PurchaseFlow.Answer.NotMade -> navigate(PurchaseNavEvent.ErrorBeforePurchase(answer.error.message.orEmpty()))
                    is PurchaseFlow.Answer.NotValidated -> navigate(PurchaseNavEvent.ErrorAfterPurchase(answer.error.message.orEmpty(), answer.error.cause))
                }
            }
    }

    /**
     * Starts the store's billing flow for [offer]. The store's answer is validated by the backend
     * before the purchase counts; a cancelled or failed flow leaves the event unpaid.
     */
    fun purchase(activity: Activity, offer: Offer, eventId: String) {
        navigate(PurchaseNavEvent.ShowProgress)
        disposables += purchaseFlow.launch(activity, offer)
            .subscribe({}, { navigate(PurchaseNavEvent.ErrorBeforePurchase("Could not reach the store", it)) })
    }

    /** Reloads the event's summary and offers its guests the event's gift options. */
    fun refresh() {
        disposables += eventRepository.getSummary(eventId)
            .applySchedulers()
            .subscribe({ _state.value = PurchaseState(premiumState(it)) }, { _state.value = PurchaseState() })
    }

    private fun premiumState(summary: EventSummary): PurchaseState.PremiumState {
        val options = summary.giftRegistry?.registries.orEmpty().map {
            PurchaseState.Option(it.vendorName, it.vendorName, it.url, it.iconUrl)
        } + listOfNotNull(summary.gifting?.let { PurchaseState.Option(it.vendor_name, it.vendor_name, it.url, it.iconUrl) })
        return PurchaseState.PremiumState(
            PurchaseState.Content(
                firstOption = options.getOrElse(0) { PurchaseState.Option() },
                secondOption = options.getOrElse(1) { PurchaseState.Option() },
                thirdOption = options.getOrElse(2) { PurchaseState.Option() },
                showSingleIcon = options.size == 1,
                showGroupIcons = options.size > 1,
                showThirdOption = options.size > 2,
                showAskTheHost = options.isEmpty(),
                isCompact = false,
                source = "PremiumSuccessActivity",
            )
        )
    }

    override fun onCleared() = disposables.clear()
}

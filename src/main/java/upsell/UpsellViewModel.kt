/*
 * Loads the event's offers when built and listens to purchase answers for the view model's whole
 * lifetime. applyPromoCode reloads the offers once the backend accepts a code. selectOffer sets
 * Loading and starts billing, and each answer from the store then becomes an UpsellState. offers
 * and promoCode are the state shared by these paths.
 */
package upsell

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.models.v3.purchase.Offer
import com.talrovo.android.repositories.IUserRepository
import com.talrovo.android.repositories.purchase.EvitePurchaseRepository
import extensions.applySchedulers
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import purchase.PurchaseFlow

/**
 * The upsell after an invitation is sent: the event's packages priced by the store, a promo code
 * applied to them, and a purchase that the backend validates before the success page opens.
 */
class UpsellViewModel(
    private val eventId: String,
    private val upsellType: UpsellType,
    private val purchaseFlow: PurchaseFlow,
    private val purchaseRepository: EvitePurchaseRepository,
    private val userRepository: IUserRepository,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val _productStates = MutableLiveData<ProductsState>()
    private val _uiStates = MutableLiveData<UpsellState>()
    private var offers: List<Offer> = emptyList()
    private var promoCode: String? = null
    private var webPageOpener: () -> Unit = {}
    private var numberInvitationsSent = 0

    val productStates: LiveData<ProductsState> get() = _productStates
    val uiStates: LiveData<UpsellState> get() = _uiStates
    /**
     * For CREATE_FLOW_UPSELL this is "create_flow_upsell".
     */
    val source: String get() = upsellType.name.lowercase()

    init {
        loadOffers()
        // The offers and promo code are passed as functions, not values, so the flow can read the
        // latest ones after they are reloaded.
        disposables += purchaseFlow.answers(eventId, { offers }, { promoCode })
            .concatMapSingle { answer ->
                if (answer is PurchaseFlow.Answer.Paid) {
                    // Only a paid answer fetches the profile for the pass expiration. A failed
                    // fetch still yields the answer with a null expiration, so the purchase result
                    // is kept. concatMapSingle keeps answers in their order.
                    userRepository.getUserProfile().map { answer to it.user?.premiumPassExp }.onErrorReturnItem(answer to null)
                } else {
                    Single.just(answer to null)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (answer, expiration) ->
                _uiStates.value = when (answer) {
                    is PurchaseFlow.Answer.Paid -> when {
                        // Order matters: a pro purchase with a blank event id, e.g. "", becomes
                        // ProSuccess; with an event id it becomes ProSent. Non-pro purchases are
                        // split by upsell type.
                        answer.purchase.isEvitePro && eventId.isBlank() -> UpsellState.ProSuccess(eventId, expiration)
                        answer.purchase.isEvitePro -> UpsellState.ProSent(eventId)
                        upsellType == UpsellType.CREATE_FLOW_UPSELL -> UpsellState.PremiumSent
                        else -> UpsellState.StandalonePremiumSent
                    }
                    is PurchaseFlow.Answer.NotMade -> UpsellState.PremiumError
                    is PurchaseFlow.Answer.NotValidated -> UpsellState.PostPurchaseError
                }
            }
    }

    fun setWebPageOpener(opener: () -> Unit) {
        webPageOpener = opener
    }

    fun setNumberInvitationsSent(count: Int) {
        numberInvitationsSent = count
    }

    private fun loadOffers() {
        // Each call starts a new request. A failure shows PremiumError and keeps the offers
        // already loaded.
        disposables += purchaseFlow.offers(eventId, promoCode)
            .applySchedulers()
            .subscribe({ loaded ->
                offers = loaded
                // A missing name falls back to the offer id, and a missing id or price becomes "".
                // An offer with id "pro_1" and no name shows "pro_1".
                _productStates.value = ProductsState(loaded.map {
                    ProductsState.Product(it.offerId.orEmpty(), it.name ?: it.offerId.orEmpty(), it.price.orEmpty(), it.isEvitePro)
                })
            }, { _uiStates.value = UpsellState.PremiumError })
    }

    /** The backend applies [code] to the event's first package; a code it refuses leaves the packages as they were. */
    fun applyPromoCode(code: String?) {
        // With no offers loaded, nothing is sent. A null code is sent as "".
        val offerId = offers.firstOrNull()?.offerId ?: return
        disposables += purchaseRepository.applyPromoCode(eventId, offerId, code.orEmpty())
            .applySchedulers()
            .subscribe({ response ->
                if (response.statusCode == 200) {
                    // The code is stored before the reload so that the new offers request includes
                    // it.
                    promoCode = code
                    loadOffers()
                } else {
                    _uiStates.value = UpsellState.PremiumError
                }
            }, { _uiStates.value = UpsellState.PremiumError })
    }

    /** Starts the store's billing flow for the offer; the store's answer arrives through the listener above. */
    fun selectOffer(activity: Activity, offerId: String) {
        // An unknown offer id is ignored and the state stays as it is.
        val offer = offers.find { it.offerId == offerId } ?: return
        _uiStates.value = UpsellState.Loading
        // A successful launch changes nothing here; only a failure to launch sets PremiumError.
        disposables += purchaseFlow.launch(activity, offer).subscribe({}, { _uiStates.value = UpsellState.PremiumError })
    }

    /**
     * This disposes every subscription, including the answers stream set up in init.
     */
    override fun onCleared() = disposables.clear()
}

package purchase

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.talrovo.android.models.v3.purchase.Offer
import com.talrovo.android.models.v3.purchase.OfferType
import com.talrovo.android.models.v3.purchase.filter
import com.talrovo.android.repositories.IUserRepository
import com.talrovo.android.repositories.purchase.CachedPurchase
import com.talrovo.android.repositories.purchase.EvitePurchaseRepository
import com.talrovo.android.repositories.purchase.GooglePlayRepository
import com.talrovo.android.repositories.purchase.PurchaseResults
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * What the purchase screens share: the backend's offers priced by the store, and the purchases
 * that the store makes, which count once the backend has validated them. The store's answer is
 * not made when a flow ends unpaid (cancelled or failed), and not validated when the backend
 * refuses it.
 */
class PurchaseFlow(
    private val purchaseRepository: EvitePurchaseRepository,
    private val googlePlayRepository: GooglePlayRepository,
    private val userRepository: IUserRepository,
) {
    class PurchaseNotMade(message: String) : Exception(message)
    class PurchaseNotValidated(message: String, cause: Throwable? = null) : Exception(message, cause)

    /** The event's offers that the store sells, with the store's prices. */
    fun offers(eventId: String, promoCode: String? = null): Single<List<Offer>> =
        googlePlayRepository.connectToPlayStore()
            .flatMap { purchaseRepository.fetchOffersForEvent(eventId, promoCode) }
            .flatMap { eviteOffers -> storeProducts(eviteOffers).map { withPrices(eviteOffers, it) } }

    private fun storeProducts(eviteOffers: List<Offer>): Single<List<ProductDetails>> =
        googlePlayRepository.getGoogleOffers(eviteOffers.filter(OfferType.PREMIUM_SENDS), BillingClient.ProductType.INAPP)
            .flatMap { inApp ->
                googlePlayRepository.getGoogleOffers(eviteOffers.filter(OfferType.PREMIUM_SUBSCRIPTION), BillingClient.ProductType.SUBS)
                    .map { inApp + it }
            }

    private fun withPrices(eviteOffers: List<Offer>, products: List<ProductDetails>): List<Offer> =
        eviteOffers.mapNotNull { offer ->
            products.find { it.productId == offer.offerId }?.let { product ->
                val oneTime = product.oneTimePurchaseOfferDetails
                val phase = product.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()
                offer.apply {
                    price = oneTime?.formattedPrice ?: phase?.formattedPrice
                    priceMicros = oneTime?.priceAmountMicros ?: phase?.priceAmountMicros
                    currency = oneTime?.priceCurrencyCode ?: phase?.priceCurrencyCode
                }
            }
        }

    /** What the store answered to a billing flow, once the backend has seen it. */
    sealed class Answer {
        data class Paid(val purchase: CachedPurchase) : Answer()
        data class NotMade(val error: PurchaseNotMade) : Answer()
        data class NotValidated(val error: PurchaseNotValidated) : Answer()
    }

    /** Starts the store's billing flow for [offer]; the store answers through [answers]. */
    fun launch(activity: Activity, offer: Offer): Completable =
        googlePlayRepository.connectToPlayStore().doOnSuccess { googlePlayRepository.purchaseOffer(activity, offer) }.ignoreElement()

    /**
     * The store's answers, as the purchases listener hands them on: a purchase of one of [offers]
     * is validated by the backend for [eventId]; a cancelled or failed flow is not made.
     */
    fun answers(eventId: String, offers: () -> List<Offer>, promoCode: () -> String? = { null }): Observable<Answer> =
        googlePlayRepository.purchaseObservable.concatMapSingle { (code, purchase) ->
            val offer = purchase?.let { offers().find { offer -> offer.offerId == it.products.firstOrNull() } }
            if (code != BillingClient.BillingResponseCode.OK || purchase == null || offer == null) {
                val reason = if (code == BillingClient.BillingResponseCode.USER_CANCELED) "cancelled" else "billing response $code"
                Single.just(Answer.NotMade(PurchaseNotMade("Purchase not made: $reason")))
            } else {
                validate(
                    CachedPurchase(
                        googlePlayBillingResponse = code,
                        offerId = offer.offerId.orEmpty(),
                        eventId = eventId,
                        userId = userRepository.getSignedInUser()?.userId.orEmpty(),
                        receiptData = purchase.originalJson,
                        purchaseToken = purchase.purchaseToken,
                        promoCode = promoCode(),
                        isEvitePro = offer.isEvitePro,
                        price = offer.price.orEmpty(),
                        currency = offer.currency.orEmpty(),
                        orderId = purchase.orderId.orEmpty(),
                        offerDescription = offer.description.orEmpty(),
                        purchaseResult = PurchaseResults.VALIDATION_STARTED,
                    )
                )
            }
        }

    private fun validate(cached: CachedPurchase): Single<Answer> =
        purchaseRepository.validatePurchase(cached)
            .map<Answer> { response ->
                if (response.statusCode == 200) {
                    googlePlayRepository.filterPurchaseAcknowledgement(cached.offerId, cached.purchaseToken)
                    Answer.Paid(cached.copy(purchaseResult = PurchaseResults.VALIDATED))
                } else {
                    Answer.NotValidated(PurchaseNotValidated("Purchase not validated: ${response.message.purchaseStatus}"))
                }
            }
            .onErrorReturn { Answer.NotValidated(PurchaseNotValidated("Could not validate the purchase", it)) }
}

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
import io.reactivex.Single

/**
 * What the purchase screens share: the backend's offers priced by the store, and a purchase that
 * the store makes and the backend validates. A purchase fails with [PurchaseNotMade] when the store
 * ends the flow unpaid (cancelled or failed), and with [PurchaseNotValidated] when the backend
 * refuses what the store answered.
 */
class PurchaseFlow(
    private val purchaseRepository: EvitePurchaseRepository,
    private val googlePlayRepository: GooglePlayRepository,
    private val userRepository: IUserRepository,
) {
    class PurchaseNotMade(message: String, cause: Throwable? = null) : Exception(message, cause)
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

    /** Runs the store's billing flow for [offer], then has the backend validate the purchase. */
    fun purchase(activity: Activity, offer: Offer, eventId: String, promoCode: String? = null): Single<CachedPurchase> {
        val answer = googlePlayRepository.purchaseObservable.take(1).singleOrError()
        return googlePlayRepository.connectToPlayStore()
            .flatMap { answer.doOnSubscribe { googlePlayRepository.purchaseOffer(activity, offer) } }
            .flatMap { (code, purchase) ->
                if (code != BillingClient.BillingResponseCode.OK || purchase == null) {
                    val reason = if (code == BillingClient.BillingResponseCode.USER_CANCELED) "cancelled" else "billing response $code"
                    Single.error(PurchaseNotMade("Purchase not made: $reason"))
                } else {
                    val cached = CachedPurchase(
                        googlePlayBillingResponse = code,
                        offerId = purchase.products.firstOrNull() ?: offer.offerId.orEmpty(),
                        eventId = eventId,
                        userId = userRepository.getSignedInUser()?.userId.orEmpty(),
                        receiptData = purchase.originalJson,
                        purchaseToken = purchase.purchaseToken,
                        promoCode = promoCode,
                        isEvitePro = offer.isEvitePro,
                        price = offer.price.orEmpty(),
                        currency = offer.currency.orEmpty(),
                        orderId = purchase.orderId.orEmpty(),
                        offerDescription = offer.description.orEmpty(),
                        purchaseResult = PurchaseResults.VALIDATION_STARTED,
                    )
                    purchaseRepository.validatePurchase(cached)
                        .onErrorResumeNext { Single.error(PurchaseNotValidated("Could not validate the purchase", it)) }
                        .flatMap { response ->
                            if (response.statusCode == 200) {
                                googlePlayRepository.filterPurchaseAcknowledgement(cached.offerId, cached.purchaseToken)
                                Single.just(cached.copy(purchaseResult = PurchaseResults.VALIDATED))
                            } else {
                                Single.error(PurchaseNotValidated("Purchase not validated: ${response.message.purchaseStatus}"))
                            }
                        }
                }
            }
    }
}

/*
 * Wraps the Google Play Billing client in RxJava streams for connecting, loading product details,
 * launching purchases and finishing them. connectToPlayStore must succeed first, because every
 * query and purchase goes through the nullable billingClient that setupBillingClient creates and
 * that failure or disconnection clears. getGoogleOffers stores fetched ProductDetails in a cache
 * keyed by product type. Later purchase launches, purchase callbacks and consume-or-acknowledge
 * decisions all look products up in that cache only. Purchase updates from Play arrive in
 * purchaseListener and are pushed to purchaseObservable as a response code paired with the first
 * purchase.
 */
package com.talrovo.android.repositories.purchase

import android.app.Activity
import billing.BillingClientFactory
import io.reactivex.android.schedulers.AndroidSchedulers as s0_2
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.talrovo.android.models.v3.purchase.Offer
import com.talrovo.android.repositories.cache.InMemoryApiCache
import com.leanplum.Leanplum
import io.reactivex.Flowable as f_2
import io.reactivex.Observable as j_2
import io.reactivex.Scheduler as p_2
import io.reactivex.Single as q_2
import io.reactivex.subjects.SingleSubject as e_2
import java.io.IOException
import java.util.concurrent.TimeUnit
import com.jakewharton.rxrelay2.PublishRelay as c_2
import timber.log.Timber

open class GooglePlayRepository(
    open val billingClientFactory: BillingClientFactory,
) {
    /**
     * Scheduler on which connectToPlayStore delivers its result and its connection errors.
     */
    open var mainThread: p_2 = s0_2.mainThread()

    /**
     * Seconds to wait before the next connection retry. retryCondition doubles it before each
     * wait, and the value carries over from one connection attempt to the next.
     */
    private var backoff: Long = 15L

    /**
     * Product details per product type (in-app or subscription). getGoogleOffers fills it, and
     * getCachedOffers reads it.
     */
    open val cache = InMemoryApiCache<List<ProductDetails>>()

    /**
     * Null whenever there is no client. isNotConnected checks it, and setup failure, disconnection
     * and disconnectFromPlayStore all set it back to null.
     */
    open var billingClient: BillingClient? = null
    protected open val _purchaseRelay: c_2<Pair<Int, Purchase?>> = c_2.create()
    /**
     * Emits each purchase update as Play's response code paired with the first purchase, or with
     * null when the update carries no purchases.
     */
    open var purchaseObservable: j_2<Pair<Int, Purchase?>> = _purchaseRelay

    open val purchaseListener: PurchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            val purchase = purchases?.get(0)
            // The result is published before the analytics lookup, so subscribers get it even when
            // the product isn't cached.
            _purchaseRelay.accept(billingResult.responseCode to purchase)
            val sku = purchase?.products?.get(0)
            // The product is looked up in cached details only, so tracking happens just for
            // products that getGoogleOffers has already loaded.
            val skuDetails = getProductDetails(sku)

            // Only products with one-time offer details are tracked, so subscription purchases
            // reach the relay but are not tracked here.
            skuDetails?.oneTimePurchaseOfferDetails?.let { pricingPhase ->
                Leanplum.trackGooglePlayPurchase(
                    skuDetails.productId,
                    pricingPhase.priceAmountMicros,
                    skuDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode,
                    purchase?.originalJson,
                    purchase?.signature,
                )
            }
        }

    /**
     * Connect to play store.
     */
    open fun connectToPlayStore(): q_2<Boolean> {
        // A non-null client counts as connected, so this returns true without contacting Play.
        return if (isNotConnected()) {
            // Each retry resubscribes to the deferred setup, which builds and connects a brand-new
            // client.
            setupBillingClient()
                .observeOn(mainThread)
                .retryWhen { errors ->
                    errors.flatMap {
                        // Each connection error is retried after the delay from retryCondition.
                        // Starting from 15, the waits are 30s, 60s, 120s and so on.
                        retryCondition()
                    }
                }
                .doOnError { e ->
                    Timber.e(e, "[google play] Could not connect to google play")
                }
        } else {
            Timber.d("[google play] Already connected to play store")
            q_2.just(true)
        }
    }

    /**
     * Doubles the shared backoff and returns a timer that emits once after that many seconds,
     * which tells retryWhen when to resubscribe.
     */
    open fun retryCondition(): f_2<Long> {
        backoff *= 2L
        return f_2.timer(backoff, TimeUnit.SECONDS)
    }

    /**
     * Disconnect from the google play services
     */
    open fun disconnectFromPlayStore() {
        // Ending the connection and clearing the field makes the next connectToPlayStore build a
        // new client.
        if (billingClient != null) billingClient?.endConnection()
        billingClient = null
    }

    /**
     * Consumes in-app items or acknowledges subscriptions for the given purchase token
     */
    open fun filterPurchaseAcknowledgement(
        offerId: String,
        purchaseToken: String,
    ) {
        // Find the product type by offerId
        (getInAppPurchases() + getSubscriptions()).find { it.productId == offerId }?.let {
            // The product type comes from cached product details, so an offerId that
            // getGoogleOffers has not loaded is ignored. In-app items are consumed so they can be
            // bought again, while subscriptions are only acknowledged.
            when (it.productType) {
                BillingClient.SkuType.INAPP -> consume(offerId, purchaseToken)
                BillingClient.SkuType.SUBS -> acknowledge(offerId, purchaseToken)
            }
        }
    }

    /**
     * Launches the billing flow.
     * Checks to make sure there is an offer to purchase
     */
    open fun purchaseOffer(
        activity: Activity?,
        offer: Offer,
    ) {
        // Nothing happens for a null or finishing activity, or for an offer whose details are not
        // cached yet.
        activity?.let { nullSafeActivity ->
            if (nullSafeActivity.isFinishing) return

            getProductDetails(offer.offerId)?.let { product ->
                // Launch the in-app billing screen for user to buy
                Timber.d("[google play] response code from launch billing flow: ${launchBillingFlow(nullSafeActivity, product)}")
            }
        }
    }

    /**
     * Retrieve offers
     */
    open fun getGoogleOffers(
        eviteOffers: List<Offer>,
        type: String,
    ): q_2<List<ProductDetails>> {
        // getOrPut reports whether this type had no record yet, and only then is Play queried.
        // Later callers for the same type read the record's subject instead.
        val record = cache.getOrPut(type)
        // On success the fetched list is pushed into the record's subject, which is what the
        // cached branch and getCachedOffers later read.
        return if (record.isNewEntry) {
            // No cached product details. Fetch them from google play.
            q_2
                .create<List<ProductDetails>> { emitter ->
                    val skuList = ArrayList<QueryProductDetailsParams.Product>(eviteOffers.size)

                    // convert the evite offers to product params
                    eviteOffers.mapTo(skuList) { offer ->
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(offer.offerId ?: "")
                            .setProductType(type)
                            .build()
                    }

                    // One query covers every offer, each tagged with the same product type.
                    val query = QueryProductDetailsParams.newBuilder().setProductList(skuList)

                    // Requires a connected client. Without one, the query is never sent and this
                    // Single gets no result.
                    billingClient?.let { googleBillingClient ->
                        googleBillingClient.queryProductDetailsAsync(query.build()) { billingResult, skuDetailsList ->
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                Timber.d("[google play] query $type SKU: code = ${billingResult.responseCode}")
                                Timber.d("[google play] $type SKU: list = $skuDetailsList")
                                if (skuDetailsList.size > 1) {
                                    // Sorts cheapest first by one-time price in micros, e.g.
                                    // 4990000 before 9990000. Subscriptions have no one-time
                                    // price, so their keys are all null and the stable sort keeps
                                    // Play's order.
                                    skuDetailsList.sortBy { it.oneTimePurchaseOfferDetails?.priceAmountMicros }
                                }
                                emitter.onSuccess(skuDetailsList)
                            } else {
                                val error = "$type SKU returned with responseCode: ${billingResult.responseCode}"
                                Timber.w("[google play]: $error")
                                // A non-OK response fails the Single. doOnError then drops the
                                // cache record, so the next call queries Play again.
                                emitter.onError(Throwable(error))
                            }
                        }
                    }
                }
                .doOnError {
                    cache.remove(type)
                }
                .doOnSuccess { skuListResponse ->
                    // Save the list into cache
                    record.entry.subject.onNext(skuListResponse)
                }
        } else {
            // Cached path: emits the first value the subject holds or receives, or an empty list
            // if the subject completes without one.
            record.entry.subject
                .take(1)
                .single(listOf())
        }
    }

    /**
     * Clear the cached offers
     */
    open fun clearCache() {
        // Afterwards every type is fetched from Play again, and purchase lookups find nothing
        // until it has been.
        cache.clear()
    }

//endregion

    /**
     * Handling clients
     */
//region

    open fun isNotConnected(): Boolean = billingClient == null

    /**
     * Deferred so that each subscription, including every retry from connectToPlayStore, builds a
     * new client and a fresh subject that emits true once setup reports OK.
     */
    open fun setupBillingClient(): q_2<Boolean> =
        q_2
            .defer<Boolean> {
                Timber.d("[google play] setupBillingClient()")
                val subject = e_2.create<Boolean>()
                // The client is stored before connecting so that callbacks and other methods share
                // it. purchaseListener receives all later purchase updates.
                billingClient =
                    billingClientFactory
                        .newBuilder()
                        .setListener(purchaseListener)
                        .enablePendingPurchases() // register for non-subscription purchases
                        .build()

                billingClient!!.startConnection(
                    object : BillingClientStateListener {
                        override fun onBillingServiceDisconnected() {
                            Timber.d("[google play] onBillingServiceDisconnected")
                            // After success the subject has no observers left, so this check keeps
                            // a later disconnect from signalling a second terminal event. The
                            // client is cleared either way.
                            if (subject.hasObservers()) subject.onError(IOException("billing service disconnected"))
                            billingClient = null
                        }

                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                Timber.d("[google play] onBillingSetupFinished success")
                                subject.onSuccess(true)
                            } else {
                                // A setup failure fails the pending Single, which
                                // connectToPlayStore retries, and clears the client so
                                // isNotConnected returns true.
                                if (subject.hasObservers()) subject.onError(IOException("Billing response ${billingResult.responseCode}"))
                                billingClient = null
                            }
                        }
                    },
                )

                subject
            }

    /**
     * Launch purchase flow
     */
//endregion
    open fun launchBillingFlow(
        activity: Activity,
        productDetails: ProductDetails,
    ): Int? {
        // Retrieve a value for "productDetails" by calling queryProductDetailsAsync()
        val offerToken = productDetails.subscriptionOfferDetails?.get(0)?.offerToken
        val productDetailsParams =
            BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(productDetails)
        // Subscription products get the token of their first offer. In-app products have no
        // subscription offers, so no token is set for them.
        if (offerToken != null) {
            productDetailsParams.setOfferToken(offerToken)
        }
        val productDetailsParamsList =
            listOf(
                productDetailsParams.build(),
            )

        val billingFlowParams =
            BillingFlowParams
                .newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

        // Returns Play's response code for launching the flow, or null when no client exists. The
        // purchase outcome itself arrives later through purchaseListener.
        return billingClient?.launchBillingFlow(activity, billingFlowParams)?.responseCode
    }

    /**
     * Acknowledge subscription purchases and consume in-app purchases.
     */
//region
    open fun acknowledge(
        offerId: String,
        purchaseToken: String,
    ) {
        // Queries owned subscriptions and acknowledges only if one whose first product is offerId
        // is found. The outcome is only logged and nothing is reported to the caller.
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams
                .newBuilder()
                .setProductType(BillingClient.SkuType.SUBS)
                .build(),
        ) { _, purchases ->
            purchases.find { it.products[0] == offerId }?.let { purchase ->
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams
                        .newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build()

                billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                        Timber.e("[google play: acknowledge] could not acknowledge purchase token $purchaseToken")
                    } else {
                        Timber.d("[google play: acknowledge] acknowledge success $purchaseToken")
                    }
                }
            }
        }
    }

    open fun consume(
        offerId: String,
        purchaseToken: String,
    ) {
        // Same lookup as acknowledge, but among owned in-app purchases, followed by consumeAsync
        // with the given token. The outcome is only logged.
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams
                .newBuilder()
                .setProductType(BillingClient.SkuType.INAPP)
                .build(),
        ) { _, purchases ->
            purchases.find { it.products[0] == offerId }?.let { purchase ->

                val consumeParams =
                    ConsumeParams
                        .newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build()

                billingClient!!.consumeAsync(consumeParams) { billingResult, _ ->
                    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                        Timber.e("[google play: consume] could not consume purchase token $purchaseToken")
                    } else {
                        Timber.d("[google play: consume] consume success $purchaseToken")
                    }
                }
            }
        }
    }

    /**
     * consumes ALL inapp purchases
     */
    private fun consumeAll() {
        // Sends each owned in-app purchase through consume, which queries Play again before
        // consuming it.
        billingClient?.let {
            it.queryPurchasesAsync(
                QueryPurchasesParams
                    .newBuilder()
                    .setProductType(BillingClient.SkuType.INAPP)
                    .build(),
            ) { _, purchases ->
                purchases.forEach { purchase ->
                    Timber.d("[google play] consuming owned in-app product " + purchase.products[0] + " " + purchase.purchaseToken)
                    consume(purchase.products[0], purchase.purchaseToken)
                }
            }
        }
    }

//endregion

    /**
     * Offer retrieval
     */
//region
    private fun getCachedOffers(type: String) = cache.get(type)?.subject?.value.orEmpty()

    private fun getInAppPurchases() = getCachedOffers(BillingClient.SkuType.INAPP)

    private fun getSubscriptions() = getCachedOffers(BillingClient.SkuType.SUBS)

    /**
     * Searches the cached in-app details, then the cached subscription details. A null offerId or
     * an uncached product gives null.
     */
    private fun getProductDetails(offerId: String?): ProductDetails? = (getInAppPurchases() + getSubscriptions()).find { it.productId == offerId }
}

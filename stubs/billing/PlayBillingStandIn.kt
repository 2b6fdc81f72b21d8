/*
 * Stand-in for Google Play Billing's client, which can't reach a store here. It answers unpaid:
 * connecting succeeds, product details come from its own small store catalogue (the store's prices),
 * nothing is owned, and a purchase flow that is launched ends cancelled. Only a test's own call
 * (givePurchase) makes a purchase; it is then owned until it is consumed, as the store keeps it.
 * The listeners are answered on the main thread, as Play answers them.
 */
package billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ExternalOfferAvailabilityListener
import com.android.billingclient.api.ExternalOfferInformationDialogListener
import com.android.billingclient.api.ExternalOfferReportingDetailsListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

class PlayBillingStandIn private constructor(private val purchasesListener: PurchasesUpdatedListener?) : BillingClient() {

    /** Builds the stand-in as BillingClient.Builder builds Play's client. */
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build(): BillingClient = PlayBillingStandIn(listener)
    }

    /** A product as the store lists it: its type, name and price in micros of US dollars. */
    private class Product(val type: String, val name: String, val priceMicros: Long)

    private val main = Handler(Looper.getMainLooper())
    private var connected = false
    private val owned = mutableListOf<Pair<String, Purchase>>()          // product type, purchase

    override fun startConnection(listener: BillingClientStateListener) {
        connected = true
        // Setup always finishes OK here, while Play can answer with an error code such as
        // BILLING_UNAVAILABLE or SERVICE_UNAVAILABLE.
        main.post { listener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    /**
     * This client can be connected again after it is closed, while Play's client cannot be reused
     * once closed and a new one must be built.
     */
    override fun endConnection() { connected = false }

    override fun isReady() = connected

    override fun getConnectionState() = if (connected) ConnectionState.CONNECTED else ConnectionState.CLOSED

    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        // Play's params keep their products under obfuscated names: the list, each one's id and type.
        val details = params.zza().map { it as QueryProductDetailsParams.Product }
            .mapNotNull { asked -> STORE[asked.zza()]?.takeIf { it.type == asked.zzb() }?.let { productDetails(asked.zza(), it) } }
        // Nothing here checks the connection before answering, nor in the purchase, consume and
        // acknowledge calls below, while Play answers SERVICE_DISCONNECTED when the client is not
        // ready.
        main.post { listener.onProductDetailsResponse(result(BillingResponseCode.OK), details.toMutableList()) }
    }

    /** The flow ends unpaid: the user leaves the store's sheet without buying. */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!connected) return result(BillingResponseCode.SERVICE_DISCONNECTED)
        // Every flow ends in USER_CANCELED with no purchases, whatever product the params name,
        // while in Play the result depends on what the user does.
        main.post { purchasesListener?.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null) }
        return result(BillingResponseCode.OK)
    }

    /** A test's own call: the store sells [productId] to the user and tells the purchases listener. */
    fun givePurchase(productId: String): Purchase {
        val product = STORE.getValue(productId)
        val token = UUID.randomUUID().toString()
        val json = JSONObject().put("orderId", "GPA.$token").put("packageName", "com.talrovo").put("productId", productId)
            .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0).put("purchaseToken", token)
            .put("quantity", 1).put("acknowledged", false).put("autoRenewing", product.type == ProductType.SUBS)
        // The signature is left empty here, while a purchase from Play carries a signature that
        // verifies against the app's public licensing key.
        val purchase = Purchase(json.toString(), "")
        owned += product.type to purchase
        main.post { purchasesListener?.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase)) }
        return purchase
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val purchases = owned.filter { it.first == params.zza() }.map { it.second }
        main.post { listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases.toMutableList()) }
    }

    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val found = owned.removeAll { it.second.purchaseToken == params.purchaseToken }
        main.post { listener.onConsumeResponse(result(if (found) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken) }
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val index = owned.indexOfFirst { it.second.purchaseToken == params.purchaseToken }
        if (index >= 0) owned[index] = owned[index].first to owned[index].second.let { Purchase(JSONObject(it.originalJson).put("acknowledged", true).toString(), it.signature) }
        main.post { listener.onAcknowledgePurchaseResponse(result(if (index >= 0) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED)) }
    }

    // What the app doesn't use is not offered by this store.
    override fun isFeatureSupported(feature: String) = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)
    override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)
    override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)
    override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)
    /**
     * These throw UnsupportedOperationException here, while Play's client reports a failure of
     * these calls through the listener.
     */
    override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) = unsupported()
    override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) = unsupported()
    override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) = unsupported()
    override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) = unsupported()
    override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) = unsupported()
    override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) = unsupported()
    override fun queryPurchaseHistoryAsync(type: String, l: PurchaseHistoryResponseListener) = unsupported()
    override fun queryPurchasesAsync(type: String, l: PurchasesResponseListener) = unsupported()
    override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) = unsupported()

    private fun unsupported(): Nothing = throw UnsupportedOperationException("Not offered by the billing stand-in")

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    /** Play's product details are made from the store's JSON (their constructor is not public). */
    private fun productDetails(id: String, product: Product): ProductDetails {
        // Prices here are always in US dollars, formatted with the default locale, while Play
        // gives each product in the user's own currency, formatted for the user.
        val price = JSONObject().put("priceAmountMicros", product.priceMicros).put("priceCurrencyCode", "USD")
            .put("formattedPrice", "$%.2f".format(product.priceMicros / 1_000_000.0))
        val json = JSONObject().put("productId", id).put("type", product.type).put("title", product.name)
            .put("name", product.name).put("description", product.name).put("skuDetailsToken", "token-$id")
        if (product.type == ProductType.SUBS) {
            json.put("subscriptionOfferDetails", JSONArray().put(JSONObject().put("basePlanId", "monthly").put("offerIdToken", "offer-$id")
                .put("offerTags", JSONArray()).put("pricingPhases", JSONArray().put(price.put("billingPeriod", "P1M").put("recurrenceMode", 1).put("billingCycleCount", 0)))))
        } else {
            json.put("oneTimePurchaseOfferDetails", price)
        }
        return ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json.toString())
    }

    companion object {
        /** The store's catalogue: this stand-in's own data, by product id. */
        private val STORE = mapOf(
            "premium_sends_50" to Product(ProductType.INAPP, "Premium, 50 invitations", 14_990_000),
            "premium_sends_150" to Product(ProductType.INAPP, "Premium, 150 invitations", 29_990_000),
            "premium_sends_750" to Product(ProductType.INAPP, "Premium, 750 invitations", 89_990_000),
            "pro_pass_monthly" to Product(ProductType.SUBS, "Pro pass, monthly", 24_990_000),
            "com.talrovo.subscription.evitepro" to Product(ProductType.SUBS, "Pro pass, yearly", 49_990_000)
        )
    }
}

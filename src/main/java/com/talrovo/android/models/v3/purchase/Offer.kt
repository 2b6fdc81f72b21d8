/*
 * Holds one purchasable offer that Gson reads from snake_case JSON keys. It also has three mutable
 * store fields (currency, price, priceMicros) that are not mapped from JSON. The list helpers read
 * productType, virtualQuantity, maxSendsPerEvent and price to pick packages and check send caps.
 */
package com.talrovo.android.models.v3.purchase

import com.google.gson.annotations.SerializedName

data class Offer(
    @SerializedName("virtual_quantity") val virtualQuantity: Int? = null,
    @SerializedName("offer_key") val offerKey: String? = null,
    @SerializedName("amount") val amount: Int? = null,
    @SerializedName("product_type") val productType: String? = null,
    @SerializedName("created") val created: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("invoice_description") val invoiceDescription: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("active") val active: Boolean? = null,
    @SerializedName("updated") val updated: String? = null,
    @SerializedName("offer_id") val offerId: String? = null,
    @SerializedName("max_sends_per_event") val maxSendsPerEvent: Int = 0,
) {
    /**
     * These stay null until set after parsing; getSuggestedPackage shows a null price as an empty
     * string.
     */
    var currency: String? = null
    var price: String? = null
    var priceMicros: Long? = null

    /**
     * Read from offerId, which Gson sets after building the object; a null offerId gives false.
     */
    val isEvitePro: Boolean get() = offerId?.contains("evitepro") ?: false

    companion object {
        /**
         * withinMaxSendLimits rejects a count of 2500 or more with a premium pass, and 750 or more
         * without one, because it checks count + 1 against these caps.
         */
        const val EVITE_PRO_MAX_SENDS = 2500
        const val EVITE_FREE_MAX_SENDS = 750
    }
}

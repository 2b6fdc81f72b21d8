/*
 * Holds the details of one store purchase to be validated, with a default for every field so it
 * can be built partially.
 */
package com.talrovo.android.repositories.purchase

data class CachedPurchase(
    val googlePlayBillingResponse: Int = -1,
    val offerId: String = "",
    val eventId: String = "",
    val userId: String = "",
    val receiptData: String = "",
    val purchaseToken: String = "",
    val promoCode: String? = "",
    val isEvitePro: Boolean = false,
    val price: String = "",
    val currency: String = "",
    val orderId: String = "",
    val offerDescription: String = "",
    val purchaseResult: PurchaseResults = PurchaseResults.UNKNOWN
) {

    /**
     * Prints only the identifying and receipt fields; billing response, price, currency, order id,
     * description and the isEvitePro flag are left out.
     */
    override fun toString(): String {
        return "offer id: [$offerId]\n" +
                "event id: [$eventId]\n" +
                "user id: [$userId]\n" +
                "receipt data: [$receiptData]\n" +
                "purchase token: [$purchaseToken]\n" +
                "promo code: [$promoCode]\n" +
                "purchase result: [$purchaseResult]"
    }

    /**
     * Equality rests on offerId alone, so purchases for the same offer but different events or
     * users compare equal, and hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        if (offerId != (other as CachedPurchase).offerId) return false

        return true
    }

    override fun hashCode(): Int {
        return offerId.hashCode()
    }
}

/*
 * Lists what the package screens can be told to do next during a purchase; the error cases carry a
 * message and an optional cause.
 */
package purchase

import com.talrovo.android.repositories.purchase.CachedPurchase

/** Where a purchase on the package screens goes next. */
sealed class PurchaseNavEvent {
    object InvalidPromoCode : PurchaseNavEvent()
    object ShowProgress : PurchaseNavEvent()
    data class PurchaseComplete(val purchase: CachedPurchase) : PurchaseNavEvent()
    data class ErrorBeforePurchase(val message: String, val throwable: Throwable? = null) : PurchaseNavEvent()
    /**
     * Posted when PurchaseFlow answers NotValidated; ErrorBeforePurchase covers NotMade answers
     * and failures to launch the store.
     */
    data class ErrorAfterPurchase(val message: String, val throwable: Throwable? = null) : PurchaseNavEvent()
    data class PromoCodeError(val message: String, val throwable: Throwable? = null) : PurchaseNavEvent()
    data class LoadOffersError(val message: String, val throwable: Throwable? = null) : PurchaseNavEvent()
}

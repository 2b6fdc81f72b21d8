/*
 * Names purchase outcomes: billing error, validation stages, promo code results and user
 * cancellation.
 */
package com.talrovo.android.repositories.purchase

enum class PurchaseResults {
    UNKNOWN,

    GOOGLE_PLAY_BILLING_ERROR,
    VALIDATION_STARTED,
    VALIDATED,
    FAILED_TO_VALIDATE,

    PROMO_CODE_APPLIED,
    PROMO_CODE_ERROR,

    USER_CANCELED,
}

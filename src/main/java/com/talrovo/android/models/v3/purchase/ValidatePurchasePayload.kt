/*
 * Purchase payload that Gson maps to snake_case keys; only promoCode is optional and defaults to
 * null, while all other fields are required strings.
 */
package com.talrovo.android.models.v3.purchase

import com.google.gson.annotations.SerializedName as c_2

data class ValidatePurchasePayload(
    @c_2("receipt_data")
    val receiptData: String,
    @c_2("user_id")
    val userId: String,
    @c_2("purchase_platform")
    val purchasePlatform: String,
    @c_2("event_id")
    val eventId: String,
    @c_2("promo_code")
    val promoCode: String? = null,
    @c_2("offer_id")
    val offerId: String,
)

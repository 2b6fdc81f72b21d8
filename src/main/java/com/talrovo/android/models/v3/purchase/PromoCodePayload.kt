/*
 * Gson payload with event, offer, promo code and platform under snake_case keys; all fields are
 * non-null.
 */
package com.talrovo.android.models.v3.purchase

import com.google.gson.annotations.SerializedName

data class PromoCodePayload(
    @SerializedName("event_id") val eventId: String,
    @SerializedName("offer_id") val offerId: String,
    @SerializedName("promo_code") val promoCode: String,
    @SerializedName("purchase_platform") val purchasePlatform: String
)

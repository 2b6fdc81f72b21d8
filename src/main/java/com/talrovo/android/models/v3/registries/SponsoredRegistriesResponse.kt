/*
 * Sponsored registries reply: the "message" key maps to registries, and status_code is kept as a
 * String.
 */
package com.talrovo.android.models.v3.registries

import com.google.gson.annotations.SerializedName
data class SponsoredRegistriesResponse(
    @SerializedName("status_code")
    val statusCode: String,
    @SerializedName("message")
    val registries: Message,
)

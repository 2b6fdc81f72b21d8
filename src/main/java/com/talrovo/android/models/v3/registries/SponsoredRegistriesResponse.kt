package com.talrovo.android.models.v3.registries

import com.google.gson.annotations.SerializedName as c_2

/**
 * The "message" body is exposed as registries, and statusCode is a String here.
 */
data class SponsoredRegistriesResponse(
    @c_2("status_code")
    val statusCode: String,
    @c_2("message")
    val registries: Message,
)

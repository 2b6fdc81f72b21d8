/*
 * Inner "message" object that holds the list read from "sponsored_registries".
 */
package com.talrovo.android.models.v3.registries

import com.google.gson.annotations.SerializedName
data class Message(
    @SerializedName("sponsored_registries")
    val sponsoredRegistries: List<SponsoredRegistrySystemSettings>,
)

/*
 * Preview of a sponsored registry: sponsor name, logo and hero images, an enable message and its
 * items.
 */
package com.talrovo.android.flows.registry.sponsored.data.model

import com.google.gson.annotations.SerializedName

data class SponsoredRegistryPreview(
    @SerializedName("logo_images")
    val logoImages: List<String>? = null,
    @SerializedName("hero_image")
    val heroImage: String? = null,
    @SerializedName("enable_message")
    val enableMessage: String? = null,
    @SerializedName("sponsor_name")
    val sponsorName: String? = null,
    @SerializedName("items")
    val registryItems: List<SponsoredRegistryItem>
)

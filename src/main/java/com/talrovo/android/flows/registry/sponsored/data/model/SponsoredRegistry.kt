/*
 * Gson model of one sponsored registry list: id, sponsor, items and hero image URL.
 */
package com.talrovo.android.flows.registry.sponsored.data.model

import com.google.gson.annotations.SerializedName

class SponsoredRegistry(
    val id: Long,
    val items: List<SponsoredRegistryItem>,
    val sponsor: String?,
    @SerializedName("hero_image_url")
    val heroImage: String?
)

/*
 * Holds one template entry from an artist's template list, decoded by Gson from the JSON keys
 * named in each @SerializedName annotation.
 */
package com.talrovo.android.models.v3.cms.extract.homepage

import com.google.gson.annotations.SerializedName

/**
 * Only category_id and linkType are nullable; the key "linkType" is camelCase, unlike the other
 * keys, so a rename must keep that exact annotation string.
 */
data class ArtistTemplateItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("is_premium")
    val is_premium: Boolean,
    @SerializedName("template_id")
    val template_id: String,
    @SerializedName("template_img")
    val template_img: String,
    @SerializedName("link_url")
    val link_url: String,
    @SerializedName("display_name")
    val display_name: String,
    @SerializedName("category_id")
    val category_id: String?,
    @SerializedName("linkType")
    val linkType: String?,
)

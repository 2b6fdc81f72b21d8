/*
 * Holds one featured template entry decoded by Gson, with large and small image URLs rather than
 * the single template image of ArtistTemplateItem.
 */
package com.talrovo.android.models.v3.cms.extract.homepage

import com.google.gson.annotations.SerializedName

/**
 * category_id and linkType may be null; the other fields are declared non-null, but Gson does not
 * enforce that when a key is missing.
 */
data class FeaturedTemplateItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("is_premium")
    val is_premium: Boolean,
    @SerializedName("template_id")
    val template_id: String,
    @SerializedName("img_large")
    val img_large: String,
    @SerializedName("img_small")
    val img_small: String,
    @SerializedName("link_url")
    val link_url: String,
    @SerializedName("category_id")
    val category_id: String?,
    @SerializedName("linkType")
    val linkType: String?,
)

/*
 * Describes one carousel: a heading, its category and its HpTemplateItem list, mapped from JSON by
 * Gson.
 */
package com.talrovo.android.models.v3.cms.extract.homepage

import com.google.gson.annotations.SerializedName

/**
 * category_id is non-nullable here, unlike in the template item classes.
 */
data class HpCarouselObject(
    @SerializedName("id")
    val id: String,
    @SerializedName("heading")
    val heading: String,
    @SerializedName("category_id")
    val category_id: String,
    @SerializedName("templates")
    val templates: List<HpTemplateItem>
)

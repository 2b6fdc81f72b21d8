/*
 * Holds one page of a gallery category query result as Gson maps it from JSON, with paging counts,
 * filter sections, breadcrumbs and separate free and premium template lists.
 */
package com.talrovo.android.models.v3.gallery.query

import com.google.gson.annotations.SerializedName
/**
 * Each SerializedName repeats its property name, so renaming a property leaves the JSON key
 * unchanged; only relatives is declared nullable.
 */
data class GalleryResponse(
    @SerializedName("category_id") val category_id: String,
    @SerializedName("display_name") val display_name: String,
    @SerializedName("filter_sections") val filter_sections: List<FilterSectionsItem>,
    @SerializedName("breadcrumbs") val breadcrumbs: List<BreadcrumbsItem>,
    @SerializedName("free_templates") val free_templates: List<FreeTemplatesItem>,
    @SerializedName("page") val page: Int,
    @SerializedName("page_count") val page_count: Int,
    @SerializedName("premium_templates") val premium_templates: List<PremiumTemplatesItem>,
    @SerializedName("relatives") val relatives: List<RelativesItem>?,
    @SerializedName("replaced") val replaced: Boolean,
    @SerializedName("has_children") val has_children: Boolean,
    @SerializedName("total") val total: Int
)

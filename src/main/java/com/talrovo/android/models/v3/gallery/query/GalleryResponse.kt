package com.talrovo.android.models.v3.gallery.query

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only relatives is nullable, so callers must handle null there; the other lists and fields are
 * declared non-null.
 */
data class GalleryResponse(
    @c_2("category_id") val category_id: String,
    @c_2("display_name") val display_name: String,
    @c_2("filter_sections") val filter_sections: List<FilterSectionsItem>,
    @c_2("breadcrumbs") val breadcrumbs: List<BreadcrumbsItem>,
    @c_2("free_templates") val free_templates: List<FreeTemplatesItem>,
    @c_2("page") val page: Int,
    @c_2("page_count") val page_count: Int,
    @c_2("premium_templates") val premium_templates: List<PremiumTemplatesItem>,
    @c_2("relatives") val relatives: List<RelativesItem>?,
    @c_2("replaced") val replaced: Boolean,
    @c_2("has_children") val has_children: Boolean,
    @c_2("total") val total: Int
)

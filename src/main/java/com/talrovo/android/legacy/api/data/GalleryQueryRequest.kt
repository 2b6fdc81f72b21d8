package com.talrovo.android.legacy.api.data

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unset fields default to null, except check_fabric (true), page (1) and both per-page sizes (20).
 */
data class GalleryQueryRequest(
    @c_2("category_id") val category_id: String? = null,
    @c_2("search_term") val search_term: String? = null,
    @c_2("filters") val filters: QueryFilters? = null,
    @c_2("invitation_type") val invitation_type: String? = null,
    @c_2("check_fabric") val check_fabric: Boolean = true,
    @c_2("page") var page: Int? = 1,
    @c_2("free_per_page") val freePerPage: Int? = 20,
    @c_2("premium_per_page") val premiumPerPage: Int? = 20,
)

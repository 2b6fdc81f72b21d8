/*
 * Query body for a gallery listing, with optional category, search term, filters and invitation
 * type, plus paging values.
 */
package com.talrovo.android.legacy.api.data

import com.google.gson.annotations.SerializedName
/**
 * Only page is a var, so a caller can advance it on the same instance between requests; it starts
 * at 1, and both per-page sizes default to 20.
 */
data class GalleryQueryRequest(
    @SerializedName("category_id") val category_id: String? = null,
    @SerializedName("search_term") val search_term: String? = null,
    @SerializedName("filters") val filters: QueryFilters? = null,
    @SerializedName("invitation_type") val invitation_type: String? = null,
    @SerializedName("check_fabric") val check_fabric: Boolean = true,
    @SerializedName("page") var page: Int? = 1,
    @SerializedName("free_per_page") val freePerPage: Int? = 20,
    @SerializedName("premium_per_page") val premiumPerPage: Int? = 20,
)

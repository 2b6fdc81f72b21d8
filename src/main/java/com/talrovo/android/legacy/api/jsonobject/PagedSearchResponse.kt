package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName
/**
 * Represents the envelope of a paged search response from the server
 */
class PagedSearchResponse<T> {
    @SerializedName("status_code")

    var statusCode: Int = 0


    /**
     * Starts as an empty result, so a fresh envelope never holds a null page.
     */
    var message: PagedSearchResultWithQueries<T> = PagedSearchResultWithQueries<T>()
}

/*
 * Wraps a category search reply: the status_code value plus a message that defaults to an empty
 * result when absent.
 */
package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName

class CategorySearchResponse<T> {
    @SerializedName("status_code")
    var statusCode: Int = 0
    var message: CategorySearchResult<T> = CategorySearchResult()
}

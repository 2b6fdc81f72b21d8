/*
 * Holds typed search hits, with found and has_been_replaced flags and facet aggregations; the
 * standard and premium (pm_results) hit lists stay null when the JSON omits them.
 */
package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName

class CategorySearchResult<T> {
    var found: Boolean = false
    @SerializedName("has_been_replaced")
    var hasBeenReplaced: Boolean = false
    @SerializedName("pm_results")
    var premiumResults: List<T>? = null
    var results: List<T>? = null
    val aggregations: Aggregations = Aggregations()
}

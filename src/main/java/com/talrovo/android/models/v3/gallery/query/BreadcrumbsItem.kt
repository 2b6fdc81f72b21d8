/*
 * Holds one category_id and display_name pair, which Gson maps from JSON keys of the same names.
 */
package com.talrovo.android.models.v3.gallery.query

import com.google.gson.annotations.SerializedName

data class BreadcrumbsItem(
    @SerializedName("category_id")
    val category_id: String,
    @SerializedName("display_name")
    val display_name: String
)

/*
 * Holds one relative category, with its id and display name, parsed by Gson.
 */
package com.talrovo.android.models.v3.gallery.query

import com.google.gson.annotations.SerializedName
data class RelativesItem(
    @SerializedName("category_id") val category_id: String,
    @SerializedName("display_name") val display_name: String
)

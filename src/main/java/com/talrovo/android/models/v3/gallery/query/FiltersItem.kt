/*
 * Describes one filter by its id and display name, with an enabled flag that Gson reads from a
 * JSON boolean.
 */
package com.talrovo.android.models.v3.gallery.query

import com.google.gson.annotations.SerializedName

data class FiltersItem(
    @SerializedName("display_name")
    val display_name: String,
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("filter_id")
    val filter_id: String
)

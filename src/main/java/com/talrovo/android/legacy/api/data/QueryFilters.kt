/*
 * Holds five optional string-list filters for a query, each mapped by Gson to its snake_case key;
 * unset filters stay null, and Gson's default output leaves them out.
 */
package com.talrovo.android.legacy.api.data

import com.google.gson.annotations.SerializedName

data class QueryFilters(
        @SerializedName("themes") val themes: List<String>? = null,
        @SerializedName("show_only") val show_only: List<String>? = null,
        @SerializedName("free_premium") val free_premium: List<String>? = null,
        @SerializedName("color") val color: List<String>? = null,
        @SerializedName("artist") val artist: List<String>? = null
)

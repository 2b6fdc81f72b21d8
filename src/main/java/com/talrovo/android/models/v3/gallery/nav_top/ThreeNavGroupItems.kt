/*
 * Gson model for the first navigation level: a group with its name, display name and
 * ThreeNavCategories list.
 */
package com.talrovo.android.models.v3.gallery.nav_top

import com.google.gson.annotations.SerializedName

data class ThreeNavGroupItems(
    @SerializedName("name")
    val name: String,
    @SerializedName("display_name")
    val display_name: String,
    @SerializedName("categories")
    val categories: List<ThreeNavCategories>,
)

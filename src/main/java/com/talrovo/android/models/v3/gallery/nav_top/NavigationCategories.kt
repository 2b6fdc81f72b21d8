/*
 * Gson model for a single category, holding only its name and display name.
 */
package com.talrovo.android.models.v3.gallery.nav_top

import com.google.gson.annotations.SerializedName

data class NavigationCategories(
    @SerializedName("name")
    val name: String,
    @SerializedName("display_name")
    val display_name: String
)

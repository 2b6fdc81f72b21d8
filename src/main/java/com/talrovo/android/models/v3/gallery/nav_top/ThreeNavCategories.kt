/*
 * Gson model for the second navigation level; name and subcategories are nullable, so callers must
 * handle either being null.
 */
package com.talrovo.android.models.v3.gallery.nav_top

import com.google.gson.annotations.SerializedName

data class ThreeNavCategories(
    @SerializedName("name")
    val name: String?,
    @SerializedName("display_name")
    val display_name: String,
    @SerializedName("category_id")
    val category_id: String,
    @SerializedName("subcategories")
    val subcategories: List<ThreeNavSubCategories>?
)

/*
 * Gson model for one navigation group child: a display name, a category id, and its
 * NavigationCategories list.
 */
package com.talrovo.android.models.v3.gallery.nav_top

import com.google.gson.annotations.SerializedName

data class NavGroupItemProperties(
    @SerializedName("display_name")
    val display_name: String,
    @SerializedName("category_id")
    val category_id: String,
    @SerializedName("categories")
    val categories: List<NavigationCategories>
)

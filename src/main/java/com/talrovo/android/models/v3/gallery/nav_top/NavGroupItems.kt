/*
 * Gson model pairing a group name with its children, each a NavGroupItemProperties.
 */
package com.talrovo.android.models.v3.gallery.nav_top

import com.google.gson.annotations.SerializedName

data class NavGroupItems(
    @SerializedName("name")
    val name: String,
    @SerializedName("children")
    val children: List<NavGroupItemProperties>
)

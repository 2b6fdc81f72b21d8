package com.talrovo.android.models.v3.gallery.nav_top

import com.google.gson.annotations.SerializedName

/**
 * Root of the two-level navigation: groups, then their children's categories.
 */
data class NavTop(
    @SerializedName("groups")
    val groups: List<NavGroupItems>
)

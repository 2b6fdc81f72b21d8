/*
 * Gson root of the three-level tree, read from the "groups" key.
 */
package com.talrovo.android.models.v3.gallery.nav_top

import com.google.gson.annotations.SerializedName

data class ThreeNavTop(
    @SerializedName("groups")
    val groups: List<ThreeNavGroupItems>
)

/*
 * Gson model for the third navigation level; name and size are nullable, so either may be null.
 */
package com.talrovo.android.models.v3.gallery.nav_top

import com.google.gson.annotations.SerializedName

data class ThreeNavSubCategories(
    @SerializedName("name")
    val name: String?,
    @SerializedName("display_name")
    val display_name: String,
    @SerializedName("size")
    val size: Int?,
)

/*
 * Gson envelope that carries a status code and holds the ThreeNavTop tree under the "message" key.
 */
package com.talrovo.android.models.v3.gallery.nav_top

import com.google.gson.annotations.SerializedName

data class ThreeLevelNavigationResponse(
    @SerializedName("status_code")
    val status_code: Int,
    @SerializedName("message")
    val message: ThreeNavTop
)

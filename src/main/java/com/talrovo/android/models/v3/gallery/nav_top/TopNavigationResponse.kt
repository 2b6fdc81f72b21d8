/*
 * Gson envelope pairing a status code with a NavTop read from the "message" key.
 */
package com.talrovo.android.models.v3.gallery.nav_top

import com.google.gson.annotations.SerializedName

data class TopNavigationResponse(
    @SerializedName("status_code")
    val status_code: Int,
    @SerializedName("message")
    val message: NavTop
)

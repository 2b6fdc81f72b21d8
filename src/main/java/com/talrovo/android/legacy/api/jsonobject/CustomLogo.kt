/*
 * Pairs a logo URL with its Properties, which Gson reads from the mobile key.
 */
package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName

data class CustomLogo(
    @SerializedName("mobile")
    val properties: Properties,
    val url: String
)

/*
 * Response holding a status code and an image URL taken from the JSON message key.
 */
package com.talrovo.android.legacy.api.data

import com.google.gson.annotations.SerializedName
internal class ImageUrl {
    @SerializedName("status_code")
    var statusCode: Int = 0

    @SerializedName("message")
    var imageUrl: String? = null
}

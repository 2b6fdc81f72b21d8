package com.talrovo.android.legacy.api.data

import com.google.gson.annotations.SerializedName as c_2

internal class ImageUrl {
    @c_2("status_code")
    var statusCode: Int = 0

    /**
     * The annotation says "message" while the property is imageUrl, which stays null until
     * assigned.
     */
    @c_2("message")
    var imageUrl: String? = null
}

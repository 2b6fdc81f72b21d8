/*
 * Response envelope with a numeric status code and the avatar list under message.
 */
package com.talrovo.android.legacy.api.data

import com.google.gson.annotations.SerializedName
internal class AvatarResponse {
    @SerializedName("status_code")
    var statusCode: Int = 0

    /**
     * Being lateinit, reading this before Gson fills it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var message: AvatarList
}

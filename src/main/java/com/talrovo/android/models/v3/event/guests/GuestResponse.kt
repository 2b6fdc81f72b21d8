/*
 * Gson model pairing a status code with a single Guest read from message.
 */
package com.talrovo.android.models.v3.event.guests

import com.google.gson.annotations.SerializedName
data class GuestResponse(
    @SerializedName("status_code") val statusCode: Int,
    @SerializedName("message") val guest: Guest
)

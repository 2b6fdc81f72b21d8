package com.talrovo.android.models.v3.event.guests

import com.google.gson.annotations.SerializedName as c_2

/**
 * Here the "message" key holds one Guest, whereas GuestsAddedResponse maps it to a list.
 */
data class GuestResponse(
    @c_2("status_code") val statusCode: Int,
    @c_2("message") val guest: Guest
)

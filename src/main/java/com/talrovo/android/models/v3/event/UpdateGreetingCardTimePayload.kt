package com.talrovo.android.models.v3.event

import com.google.gson.annotations.SerializedName as c_2

/**
 * Request body whose only serialized field is send_on; it defaults to an empty string.
 */
data class UpdateGreetingCardTimePayload(
    @c_2("send_on")
    val sendOn: String = ""
)

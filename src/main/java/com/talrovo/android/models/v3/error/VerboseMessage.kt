package com.talrovo.android.models.v3.error

import com.google.gson.annotations.SerializedName as c_2

/**
 * This is the element type of MultiMessage.responses and has the same fields as ErrorResponse.
 */
data class VerboseMessage(
    @c_2("status_code")
    val statusCode: Int? = null,
    @c_2("message")
    val message: Message? = null
)

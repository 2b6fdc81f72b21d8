package com.talrovo.android.models.v3.error

import com.google.gson.annotations.SerializedName as c_2

/**
 * Same keys as ErrorResponse, but message decodes as a MultiMessage.
 */
data class MultiErrorResponse(
    @c_2("status_code")
    val statusCode: Int? = null,
    @c_2("message")
    val message: MultiMessage? = null
)

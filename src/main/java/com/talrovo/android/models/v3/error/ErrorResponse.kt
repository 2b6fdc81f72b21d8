package com.talrovo.android.models.v3.error

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields default to null, so check each one before reading it.
 */
data class ErrorResponse(
    @c_2("status_code")
    val statusCode: Int? = null,
    @c_2("message")
    val message: Message? = null
)

/*
 * Same shape as ErrorResponse, but its message holds a MultiMessage with several outcomes.
 */
package com.talrovo.android.models.v3.error

import com.google.gson.annotations.SerializedName
data class MultiErrorResponse(
    @SerializedName("status_code")
    val statusCode: Int? = null,
    @SerializedName("message")
    val message: MultiMessage? = null
)

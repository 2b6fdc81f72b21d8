/*
 * Holds one error reply: its status_code and a nested Message, each null when absent.
 */
package com.talrovo.android.models.v3.error

import com.google.gson.annotations.SerializedName
data class ErrorResponse(
    @SerializedName("status_code")
    val statusCode: Int? = null,
    @SerializedName("message")
    val message: Message? = null
)

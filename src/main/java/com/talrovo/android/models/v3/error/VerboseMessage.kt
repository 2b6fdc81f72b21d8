/*
 * One entry of a batch: its own status code with the matching Message details.
 */
package com.talrovo.android.models.v3.error

import com.google.gson.annotations.SerializedName
data class VerboseMessage(
    @SerializedName("status_code")
    val statusCode: Int? = null,
    @SerializedName("message")
    val message: Message? = null
)

/*
 * Details of one error: readable text, a string code and a service_error flag; any may be null.
 */
package com.talrovo.android.models.v3.error

import com.google.gson.annotations.SerializedName
data class Message(
    @SerializedName("error_message")
    val errorMessage: String? = null,
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("service_error")
    val serviceError: Boolean? = null
)

package com.talrovo.android.models.v3.error

import com.google.gson.annotations.SerializedName as c_2

/**
 * serviceError is a nullable Boolean, so null stays distinct from false.
 */
data class Message(
    @c_2("error_message")
    val errorMessage: String? = null,
    @c_2("error_code")
    val errorCode: String? = null,
    @c_2("service_error")
    val serviceError: Boolean? = null
)

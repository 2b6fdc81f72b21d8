/*
 * Open base holding error code, message and service error; each stays null unless JSON supplies
 * it.
 */
package com.talrovo.android.models.v3.multi_response

import com.google.gson.annotations.SerializedName
open class BaseMultiResponseModel {

    @SerializedName("error_code")
    var errorCode: String? = null

    @SerializedName("error_message")
    var errorMessage: String? = null

    @SerializedName("service_error")
    var serviceError: String? = null
}

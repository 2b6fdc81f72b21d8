package com.talrovo.android.models.v3.multi_response

import com.google.gson.annotations.SerializedName as c_2

/**
 * Open so subclasses inherit these fields; each stays null until set.
 */
open class BaseMultiResponseModel {

    @c_2("error_code")
    var errorCode: String? = null

    @c_2("error_message")
    var errorMessage: String? = null

    @c_2("service_error")
    var serviceError: String? = null
}

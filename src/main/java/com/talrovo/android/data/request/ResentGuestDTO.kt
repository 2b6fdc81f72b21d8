/*
 * Request body holding one address, serialized by Gson as to_address.
 */
package com.talrovo.android.data.request

import com.google.gson.annotations.SerializedName

data class ResentGuestDTO (
    @SerializedName("to_address")
    var toAddress: String = ""
)

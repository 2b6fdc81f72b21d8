/*
 * Gson request body holding one send_on string, empty by default.
 */
package com.talrovo.android.models.v3.event

import com.google.gson.annotations.SerializedName
data class UpdateGreetingCardTimePayload(
    @SerializedName("send_on")
    val sendOn: String = ""
)

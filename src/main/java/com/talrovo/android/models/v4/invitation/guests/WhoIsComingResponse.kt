/*
 * Wraps WhoIsComing, which the JSON sends under the key "message".
 */
package com.talrovo.android.models.v4.invitation.guests

import com.google.gson.annotations.SerializedName

data class WhoIsComingResponse(
    @SerializedName("message")
    val whoIsComing: WhoIsComing
)

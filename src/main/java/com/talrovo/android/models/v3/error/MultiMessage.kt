/*
 * Groups a batch reply: a list of status codes and per-item VerboseMessage entries.
 */
package com.talrovo.android.models.v3.error

import com.google.gson.annotations.SerializedName
data class MultiMessage(
    @SerializedName("status_codes")
    val statusCodes: List<Int>? = null,
    @SerializedName("responses")
    val responses: List<VerboseMessage>? = null
)

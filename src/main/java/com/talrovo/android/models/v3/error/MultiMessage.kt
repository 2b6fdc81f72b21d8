package com.talrovo.android.models.v3.error

import com.google.gson.annotations.SerializedName as c_2

/**
 * Nothing here ties statusCodes to responses in length or order.
 */
data class MultiMessage(
    @c_2("status_codes")
    val statusCodes: List<Int>? = null,
    @c_2("responses")
    val responses: List<VerboseMessage>? = null
)

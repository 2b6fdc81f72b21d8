package com.talrovo.android.models.v3.event

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike EventVideoChatAccess, neither field has a default; statusCode stays mutable.
 */
data class EventVideoChatAccessResponse(
    @c_2("status_code") var statusCode: String,
    @c_2("message") val message: EventVideoChatAccess,
)

/*
 * Pairs a status code with the video chat access, which sits under the key "message".
 */
package com.talrovo.android.models.v3.event

import com.google.gson.annotations.SerializedName
data class EventVideoChatAccessResponse(
    @SerializedName("status_code") var statusCode: String,
    @SerializedName("message") val message: EventVideoChatAccess,
)

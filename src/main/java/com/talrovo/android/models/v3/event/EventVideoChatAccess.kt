/*
 * Carries the access token, key, provider and room details for an event's video chat, each mapped
 * from a snake_case JSON key and defaulting to an empty string.
 */
package com.talrovo.android.models.v3.event

import com.google.gson.annotations.SerializedName
data class EventVideoChatAccess(
    @SerializedName("access_token") val accessToken: String = "",
    @SerializedName("api_key") val apiKey: String = "",
    @SerializedName("provider_name") val providerName: String = "",
    @SerializedName("room_name") val roomName: String = "",
    @SerializedName("room_url") val roomUrl: String = "",
)

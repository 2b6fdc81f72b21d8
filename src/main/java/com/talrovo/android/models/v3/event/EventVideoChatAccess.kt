package com.talrovo.android.models.v3.event

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to an empty string, so the class builds without arguments.
 */
data class EventVideoChatAccess(
    @c_2("access_token") val accessToken: String = "",
    @c_2("api_key") val apiKey: String = "",
    @c_2("provider_name") val providerName: String = "",
    @c_2("room_name") val roomName: String = "",
    @c_2("room_url") val roomUrl: String = "",
)

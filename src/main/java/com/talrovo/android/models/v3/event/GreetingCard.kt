package com.talrovo.android.models.v3.event

import com.google.gson.annotations.SerializedName as c_2

data class GreetingCard(
    @c_2("id") val id: String = "",
    @c_2("host_id") val hostId: String = "",
    @c_2("host_name") val hostName: String = "",
    @c_2("template_name") val templateName: String = "",
    @c_2("event_type") val eventType: String = "",
    @c_2("status") val status: String = "",
    @c_2("send_on") val sendOn: String? = "",
)

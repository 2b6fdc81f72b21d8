/*
 * Describes a greeting card by id, host, template, event type, status and send time; each field
 * defaults to an empty string, and only sendOn may be null.
 */
package com.talrovo.android.models.v3.event

import com.google.gson.annotations.SerializedName
data class GreetingCard(
    @SerializedName("id") val id: String = "",
    @SerializedName("host_id") val hostId: String = "",
    @SerializedName("host_name") val hostName: String = "",
    @SerializedName("template_name") val templateName: String = "",
    @SerializedName("event_type") val eventType: String = "",
    @SerializedName("status") val status: String = "",
    @SerializedName("send_on") val sendOn: String? = "",
)

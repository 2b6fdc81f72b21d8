/*
 * Gson-mapped broadcast body: the message text, with an optional group id and an optional list of
 * virtual groups.
 */
package com.talrovo.android.flows.invitation.messaging.model

import com.google.gson.annotations.SerializedName
data class BroadcastPayload(
        val message: String,
        @SerializedName("group_id") val groupId: String? = null,
        @SerializedName("virtual_groups") val virtualGroups: List<String>? = null
)

/*
 * Gson-mapped widget body; content is typed Any, so Gson writes it by its runtime class.
 */
package com.talrovo.android.flows.invitation.messaging.model

import com.google.gson.annotations.SerializedName
data class CreateWidgetPayload(
        @SerializedName("group_id") val groupId: String? = null,
        @SerializedName("virtual_groups") val virtualGroups: List<String>? = null,
        val type: String,
        val content: Any
)

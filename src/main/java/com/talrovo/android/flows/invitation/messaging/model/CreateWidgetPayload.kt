package com.talrovo.android.flows.invitation.messaging.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * content is typed Any, so nothing here checks its shape against type.
 */
data class CreateWidgetPayload(
        @c_2("group_id") val groupId: String? = null,
        @c_2("virtual_groups") val virtualGroups: List<String>? = null,
        val type: String,
        val content: Any
)

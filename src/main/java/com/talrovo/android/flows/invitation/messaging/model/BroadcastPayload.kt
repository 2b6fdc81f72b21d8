package com.talrovo.android.flows.invitation.messaging.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * groupId and virtualGroups both default to null, so either target may be omitted.
 */
data class BroadcastPayload(
        val message: String,
        @c_2("group_id") val groupId: String? = null,
        @c_2("virtual_groups") val virtualGroups: List<String>? = null
)

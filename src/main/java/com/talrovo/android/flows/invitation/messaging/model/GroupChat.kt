/*
 * Gson-mapped group record: category, the group id from JSON key group_id, and a success flag.
 */
package com.talrovo.android.flows.invitation.messaging.model

import com.google.gson.annotations.SerializedName
data class GroupChat(
        val category: String,
        @SerializedName("group_id") val groupId: String,
        val success: Boolean
)

/*
 * Gson-mapped body for creating a group: the creator guest id and user ids are required, name
 * defaults to empty and isBroadcast to false.
 */
package com.talrovo.android.flows.invitation.messaging.model

import com.google.gson.annotations.SerializedName
data class CreateGroupPayload(
        @SerializedName("guest_id") val creatorGuestId: String,
        val name: String = "",
        @SerializedName("is_broadcast") val isBroadcast: Boolean = false,
        @SerializedName("user_ids") val userIds: List<String>
)

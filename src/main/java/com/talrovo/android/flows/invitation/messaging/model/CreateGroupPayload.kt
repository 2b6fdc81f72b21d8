package com.talrovo.android.flows.invitation.messaging.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * userIds has no default and must be given; name and isBroadcast do not.
 */
data class CreateGroupPayload(
        @c_2("guest_id") val creatorGuestId: String,
        val name: String = "",
        @c_2("is_broadcast") val isBroadcast: Boolean = false,
        @c_2("user_ids") val userIds: List<String>
)

/*
 * Request body naming user ids and an event id, both optional and null by default.
 */
package com.talrovo.android.legacy.api.data

import com.google.gson.annotations.SerializedName
internal data class AvatarRequest(
    @SerializedName("user_ids")
    val userIds: List<String>? = null,
    @SerializedName("event_id")
    val eventId: String? = null
)

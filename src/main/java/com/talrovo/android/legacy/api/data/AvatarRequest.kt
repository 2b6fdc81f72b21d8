package com.talrovo.android.legacy.api.data

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields default to null, so either may be left unset.
 */
internal data class AvatarRequest(
    @c_2("user_ids")
    val userIds: List<String>? = null,
    @c_2("event_id")
    val eventId: String? = null
)

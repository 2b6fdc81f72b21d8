package com.talrovo.android.models.v3.event.guests

import com.google.gson.annotations.SerializedName as c_2

/**
 * Response body whose message field is read directly as a Reaction.
 */
data class EventReactionStatusResponse(
    @c_2("message")
    val reaction: Reaction
)

/*
 * Gson response whose message field is read as a single Reaction.
 */
package com.talrovo.android.models.v3.event.guests

import com.google.gson.annotations.SerializedName
data class EventReactionStatusResponse(
    @SerializedName("message")
    val reaction: Reaction
)

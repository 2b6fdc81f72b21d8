/*
 * Wrapper for a poll reply whose poll sits under the JSON key message.
 */
package com.talrovo.android.models.v3.event.poll

import com.google.gson.annotations.SerializedName

data class EventPollResponse(
    @SerializedName("message")
    val poll: EventPoll
)

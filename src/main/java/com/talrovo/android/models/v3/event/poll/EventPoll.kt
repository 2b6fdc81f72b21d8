/*
 * Poll model that Gson builds from JSON, nesting its options, each carrying its own tally.
 */
package com.talrovo.android.models.v3.event.poll

import com.google.gson.annotations.SerializedName

/**
 * responseCount is read from total_response_count, a poll-wide count kept apart from each option's
 * own responseCount.
 */
data class EventPoll(
    @SerializedName("id")
    val id: Long,
    @SerializedName("question")
    val question: String,
    @SerializedName("options")
    val options: List<EventPollOption>,
    @SerializedName("total_response_count")
    val responseCount: Int = 0,
    @SerializedName("voted")
    val voted: Boolean = false,
    @SerializedName("allow_other_options")
    val allowOtherOptions: Boolean = false
)

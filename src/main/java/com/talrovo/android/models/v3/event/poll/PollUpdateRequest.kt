/*
 * Body to edit a poll, sending its question, the option texts as plain strings without ids, and
 * the free-text flag.
 */
package com.talrovo.android.models.v3.event.poll

import com.google.gson.annotations.SerializedName

data class PollUpdateRequest(
    @SerializedName("question")
    val question: String,
    @SerializedName("options")
    val options: List<String>,
    @SerializedName("allow_other_options")
    val allowOtherOptions: Boolean
)

/*
 * Body of a vote: the chosen option and any free-text other answer, both empty strings by default.
 */
package com.talrovo.android.models.v3.event.poll

import com.google.gson.annotations.SerializedName

data class PollActionRequest(
    @SerializedName("option")
    val option: String = "",
    @SerializedName("other_option")
    val otherOption: String = ""
)

/*
 * One poll choice as Gson reads it, with its text, string id, vote count and the ids of users who
 * picked it.
 */
package com.talrovo.android.models.v3.event.poll

import com.google.gson.annotations.SerializedName

data class EventPollOption(
    @SerializedName("response_user_ids")
    val responseUserIds: List<String> = emptyList(),
    @SerializedName("response_count")
    val responseCount: Int = 0,
    @SerializedName("id")
    val id: String,
    @SerializedName("option")
    val option: String
)

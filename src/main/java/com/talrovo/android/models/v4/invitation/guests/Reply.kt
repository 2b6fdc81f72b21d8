/*
 * Holds one reply to a guest's post, read from JSON and listed in Guest.replies.
 */
package com.talrovo.android.models.v4.invitation.guests

import com.google.gson.annotations.SerializedName

/**
 * The JSON key post_likes fills likeCount, and comment_when fills commentDate. likedBy is the only
 * nullable field.
 */
data class Reply(
    @SerializedName("guest_name")
    val guestName: String,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("liked_by")
    val likedBy: List<String>? = null,
    @SerializedName("post_id")
    val postId: String,
    @SerializedName("post_likes")
    val likeCount: Int = 0,
    @SerializedName("comment_when")
    val commentDate: String
)

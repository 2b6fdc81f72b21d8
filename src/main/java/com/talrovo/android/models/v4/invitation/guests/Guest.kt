/*
 * Models one invited guest as Gson reads it from JSON. The record combines RSVP details, contact
 * fields, the invite's delivery state, and the guest's post with its likes and replies.
 */
package com.talrovo.android.models.v4.invitation.guests

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Guest(
    @SerializedName("guest_name")
    val name: String,
    @SerializedName("rsvp_comment")
    val comment: String? = null,
    @SerializedName("adults")
    val adultCount: Int? = null,
    @SerializedName("kids")
    val kidCount: Int? = null,
    @SerializedName("date_viewed")
    val dateView: String? = null,
    @SerializedName("rsvp_when")
    val rsvpDate: String? = null,
    @SerializedName("post_id")
    val postId: String? = null,
    @SerializedName("post_likes")
    val postLikes: Int? = null,
    @SerializedName("replies")
    val replies: List<Reply>? = null,
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("liked_by")
    val likedBy: List<String>? = null,
    @SerializedName("guest_id")
    val guestId: String? = null,
    @SerializedName("delivery_status")
    var deliveryStatus: String? = null,
    @SerializedName("invite_method")
    val invite_method: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    val rsvpResponse: String? = null,
    @SerializedName("guest_type")
    val guestType: String? = null
) : Serializable

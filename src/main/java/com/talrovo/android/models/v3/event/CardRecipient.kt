package com.talrovo.android.models.v3.event

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable and defaults to null, so any of them may be absent.
 */
data class CardRecipient(

    @c_2("email")
    var email: String? = null,
    @c_2("phone")
    var phone: String? = null,
    @c_2("name")
    var name: String? = null,
    @c_2("comments")
    var comments: String? = null,
    @c_2("status")
    var status: String? = null,
    @c_2("user_id")
    var userId: String? = null,
    @c_2("guest_id")
    var guestId: String? = null
) : Serializable

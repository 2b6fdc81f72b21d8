/*
 * Gson-decoded guest record in which every field is nullable and defaults to null, so keys missing
 * from the JSON stay null; it is also Java-serializable.
 */
package com.talrovo.android.models.v3.event

import java.io.Serializable
import com.google.gson.annotations.SerializedName
data class CardRecipient(

    @SerializedName("email")
    var email: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("comments")
    var comments: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("guest_id")
    var guestId: String? = null
) : Serializable

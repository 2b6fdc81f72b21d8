package com.talrovo.android.models.v3.event.guests

import com.google.gson.annotations.SerializedName as c_2

/**
 * No property has a default, so all three must be supplied when constructing.
 */
data class Message(
    @c_2("guests") var guestList: List<Guest>,
    @c_2("invitations_remaining") var invitationsRemaining: Int,
    @c_2("summary") var summary: Summary
)

/*
 * Gson model holding a guest list, the number of invitations remaining, and a Summary of counts.
 */
package com.talrovo.android.models.v3.event.guests

import com.google.gson.annotations.SerializedName
data class Message(
    @SerializedName("guests") var guestList: List<Guest>,
    @SerializedName("invitations_remaining") var invitationsRemaining: Int,
    @SerializedName("summary") var summary: Summary
)

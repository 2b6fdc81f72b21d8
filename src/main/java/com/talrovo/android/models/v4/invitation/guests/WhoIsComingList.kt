/*
 * Splits guests into four lists, one for each RSVP answer.
 */
package com.talrovo.android.models.v4.invitation.guests

import com.google.gson.annotations.SerializedName

/**
 * noReply reads the no_reply key. The other keys match their property names.
 */
data class WhoIsComingList(
    @SerializedName("yes")
    val yes: List<Guest>,
    @SerializedName("no")
    val no: List<Guest>,
    @SerializedName("maybe")
    val maybe: List<Guest>,
    @SerializedName("no_reply")
    val noReply: List<Guest>
)

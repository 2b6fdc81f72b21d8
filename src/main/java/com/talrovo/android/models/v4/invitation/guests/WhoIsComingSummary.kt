package com.talrovo.android.models.v4.invitation.guests

import com.google.gson.annotations.SerializedName

/**
 * Who Is Coming module data
 */
data class WhoIsComingSummary(
        @SerializedName("yes")
        val yes: Int = 0,

        @SerializedName("no")
        val no: Int = 0,

        @SerializedName("maybe")
        val maybe: Int = 0,

        @SerializedName("no_reply")
        val noReply: Int = 0,

        @SerializedName("adults_yes")
        val adultYes: Int = 0,

        @SerializedName("kids_yes")
        val kidYes: Int = 0,

        @SerializedName("adults_maybe")
        val adultMaybe: Int = 0,

        @SerializedName("kids_maybe")
        val kidMaybe: Int = 0,

        @SerializedName("invitees_yes")
        val invitesYes: Int = 0,

        @SerializedName("invitees_maybe")
        val invitesMaybe: Int = 0
)

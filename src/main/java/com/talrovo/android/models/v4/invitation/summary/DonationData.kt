/*
 * Holds a donation link that Gson reads from the "donation_url" JSON field.
 */
package com.talrovo.android.models.v4.invitation.summary

import com.google.gson.annotations.SerializedName

data class DonationData(
        @SerializedName("donation_url")
        var public_url: String
)

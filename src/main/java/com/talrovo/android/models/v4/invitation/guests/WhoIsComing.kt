/*
 * Pairs the RSVP counts with the guest lists and a privacy flag, and defines the delivery status
 * strings.
 */
package com.talrovo.android.models.v4.invitation.guests

import com.google.gson.annotations.SerializedName

/**
 * isPrivate is read from private_guestlist.
 */
data class WhoIsComing(
    @SerializedName("rsvp_counts")
    val summary: WhoIsComingSummary,
    @SerializedName("rsvp_details")
    val guestList: WhoIsComingList,
    @SerializedName("private_guestlist")
    val isPrivate: Boolean = false
)

/**
 * These are string values that Guest.deliveryStatus can hold.
 */
const val GUEST_DELIVERY_STATUS_DELIVERED = "delivered"
const val GUEST_DELIVERY_STATUS_UNDELIVERED = "undelivered"
const val GUEST_DELIVERY_STATUS_SENDING = "sending"

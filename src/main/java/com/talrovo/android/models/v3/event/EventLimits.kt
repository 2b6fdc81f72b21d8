/*
 * Holds an event's invitation limits and premium-pass flag, with each property defaulting to zero
 * or false.
 */
package com.talrovo.android.models.v3.event

import com.google.gson.annotations.SerializedName as c_2

data class EventLimits(
    @c_2("invitations_remaining") val invitationsRemaining: Int = 0,
    @c_2("num_guests_already_sent") val sentCount: Int = 0,
    @c_2("user_has_active_premium_pass") val hasPremiumPass: Boolean = false,
    @c_2("num_guests_being_added") val draftListSize: Int = 0,
)

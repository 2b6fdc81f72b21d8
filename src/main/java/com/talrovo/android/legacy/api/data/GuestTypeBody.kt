package com.talrovo.android.legacy.api.data

import com.google.gson.annotations.SerializedName as c_2

/**
 * guestType is "guest" when no argument is given.
 */
data class GuestTypeBody(
    @c_2("guest_type")
    val guestType: String = "guest"
)

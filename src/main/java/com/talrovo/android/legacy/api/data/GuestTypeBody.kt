/*
 * Body carrying a guest type that defaults to the string "guest".
 */
package com.talrovo.android.legacy.api.data

import com.google.gson.annotations.SerializedName
data class GuestTypeBody(
    @SerializedName("guest_type")
    val guestType: String = "guest"
)

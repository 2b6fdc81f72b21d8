package com.talrovo.android.models.v3.event.wtb

import com.google.gson.annotations.SerializedName as c_2

/**
 * Quantity is var and part of equals, so in-place edits change equality.
 */
data class WhatToBringSelection(@c_2("user") val user: WhatToBringUser,
                                @c_2("quantity") var quantity: Int)

/*
 * One user's claim on an item: the user, and a quantity that can change.
 */
package com.talrovo.android.models.v3.event.wtb

import com.google.gson.annotations.SerializedName
data class WhatToBringSelection(@SerializedName("user") val user: WhatToBringUser,
                                @SerializedName("quantity") var quantity: Int)

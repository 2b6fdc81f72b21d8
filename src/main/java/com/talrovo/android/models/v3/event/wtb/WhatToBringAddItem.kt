package com.talrovo.android.models.v3.event.wtb

import com.google.gson.annotations.SerializedName as c_2

/**
 * Quantity defaults to 1 when a caller gives only a name.
 */
data class WhatToBringAddItem(@c_2("name") val name: String,
                              @c_2("quantity") val quantity: Int = 1)

/*
 * Names one new item to add, with a quantity that defaults to 1.
 */
package com.talrovo.android.models.v3.event.wtb

import com.google.gson.annotations.SerializedName
data class WhatToBringAddItem(@SerializedName("name") val name: String,
                              @SerializedName("quantity") val quantity: Int = 1)

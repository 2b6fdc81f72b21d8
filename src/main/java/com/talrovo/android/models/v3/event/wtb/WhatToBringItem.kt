/*
 * One bring-list item as read from JSON: the quantity asked for, the users' selections, and a
 * remaining count.
 */
package com.talrovo.android.models.v3.event.wtb

import com.google.gson.annotations.SerializedName
/**
 * Only selections and remaining are var, so they can change after parsing, and selections may be
 * null.
 */
data class WhatToBringItem(@SerializedName("name") val name: String,
                           @SerializedName("selections") var selections: List<WhatToBringSelection>? = emptyList(),
                           @SerializedName("created") val created: String,
                           @SerializedName("creator_id") val creatorId: String,
                           @SerializedName("remaining") var remaining: Int,
                           @SerializedName("id") val id: String,
                           @SerializedName("quantity") val quantity: Int)

package com.talrovo.android.models.v3.event.wtb

import com.google.gson.annotations.SerializedName as c_2

/**
 * Selections and remaining are var and count in equals/hashCode, so changing them breaks
 * hash-based lookups; selections may also be null.
 */
data class WhatToBringItem(@c_2("name") val name: String,
                           @c_2("selections") var selections: List<WhatToBringSelection>? = emptyList(),
                           @c_2("created") val created: String,
                           @c_2("creator_id") val creatorId: String,
                           @c_2("remaining") var remaining: Int,
                           @c_2("id") val id: String,
                           @c_2("quantity") val quantity: Int)

package com.talrovo.android.models.v3.event.wtb

import com.google.gson.annotations.SerializedName as c_2

/**
 * The whole list's id is a Long, while each item's id is a String.
 */
data class WhatToBring(@c_2("event_id") val eventId: String,
                       @c_2("items") val items: List<WhatToBringItem>,
                       @c_2("creator_id") val creatorId: String,
                       @c_2("allow_other_items") val allowOtherItems: Boolean,
                       @c_2("id") val id: Long)

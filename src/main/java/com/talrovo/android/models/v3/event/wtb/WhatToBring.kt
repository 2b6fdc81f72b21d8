/*
 * Holds one event's bring list as read from JSON: its items, the creator's id, and whether guests
 * may add other items.
 */
package com.talrovo.android.models.v3.event.wtb

import com.google.gson.annotations.SerializedName
/**
 * The list id is a Long, while each item's id is a String.
 */
data class WhatToBring(@SerializedName("event_id") val eventId: String,
                       @SerializedName("items") val items: List<WhatToBringItem>,
                       @SerializedName("creator_id") val creatorId: String,
                       @SerializedName("allow_other_items") val allowOtherItems: Boolean,
                       @SerializedName("id") val id: Long)

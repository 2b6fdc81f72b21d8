package com.talrovo.android.models.v3.event.wtb

/**
 * No SerializedName annotations here; each update sends both quantity and remaining.
 */
data class WhatToBringUpdateItem(val id: String, val name: String, val quantity: Int, val remaining: Int)

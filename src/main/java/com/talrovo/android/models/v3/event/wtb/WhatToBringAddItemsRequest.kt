package com.talrovo.android.models.v3.event.wtb

import com.google.gson.annotations.SerializedName as c_2

/**
 * Nothing here rejects an empty items list; callers decide that.
 */
data class WhatToBringAddItemsRequest(@c_2("items") val items: List<WhatToBringAddItem>)

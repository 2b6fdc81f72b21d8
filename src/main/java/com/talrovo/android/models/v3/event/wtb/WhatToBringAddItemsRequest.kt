/*
 * Wraps new items so they go out together under the items key.
 */
package com.talrovo.android.models.v3.event.wtb

import com.google.gson.annotations.SerializedName
data class WhatToBringAddItemsRequest(@SerializedName("items") val items: List<WhatToBringAddItem>)

package com.talrovo.android.models.v3.event.wtb

import com.google.gson.annotations.SerializedName
/**
 * Only allowOtherItems is annotated; the items field has no SerializedName label.
 */
data class WhatToBringUpdateRequest(@SerializedName("allow_other_items") val allowOtherItems: Boolean,
                                    val items: List<WhatToBringUpdateItem>)

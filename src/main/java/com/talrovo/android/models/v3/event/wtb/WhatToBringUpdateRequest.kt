package com.talrovo.android.models.v3.event.wtb

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only allowOtherItems is annotated; the items field has no c_2 label.
 */
data class WhatToBringUpdateRequest(@c_2("allow_other_items") val allowOtherItems: Boolean,
                                    val items: List<WhatToBringUpdateItem>)

/*
 * Request body that sets whether guests may add other items.
 */
package com.talrovo.android.models.v3.event.wtb

import com.google.gson.annotations.SerializedName
data class WhatToBringCreateRequest(@SerializedName("allow_other_items") val allowOtherItems: Boolean)

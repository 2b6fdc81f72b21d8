/*
 * Reads the bring list from the JSON message key of a reply.
 */
package com.talrovo.android.models.v3.event.wtb

import com.google.gson.annotations.SerializedName
data class WhatToBringResponse(@SerializedName("message") val whatToBring: WhatToBring)

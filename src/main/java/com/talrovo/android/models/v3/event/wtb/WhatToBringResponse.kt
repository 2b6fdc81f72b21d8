package com.talrovo.android.models.v3.event.wtb

import com.google.gson.annotations.SerializedName as c_2

/**
 * The property is named whatToBring, but its annotation label is "message".
 */
data class WhatToBringResponse(@c_2("message") val whatToBring: WhatToBring)

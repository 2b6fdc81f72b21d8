package com.talrovo.android.models.v3.event.wtb

/**
 * Unlike its siblings, this field has no SerializedName annotation; quantity defaults to 1.
 */
data class WhatToBringSignUpRequest(val quantity: Int = 1)

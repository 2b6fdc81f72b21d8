/*
 * Gson-mapped user record in which only the last name is declared nullable and defaults to null.
 */
package com.talrovo.android.models.v3.event.wtb

import com.google.gson.annotations.SerializedName

data class WhatToBringUser (
    @SerializedName("first_name")
    val firstName: String,

    @SerializedName("last_name")
    val lastName: String? = null,

    @SerializedName("id")
    val id: String,
)

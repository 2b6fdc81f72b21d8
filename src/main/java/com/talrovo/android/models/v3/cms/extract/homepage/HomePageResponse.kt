/*
 * Wraps a home page reply: a numeric status code plus an HpCms payload read from the JSON key
 * "message".
 */
package com.talrovo.android.models.v3.cms.extract.homepage

import com.google.gson.annotations.SerializedName

data class HomePageResponse(
    @SerializedName("status_code")
    val status_code: Int,
    @SerializedName("message")
    val message: HpCms
)

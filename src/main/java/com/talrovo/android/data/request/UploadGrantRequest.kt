/*
 * Gson request body for an upload grant; finishArgs serializes as finish_args.
 */
package com.talrovo.android.data.request

import com.google.gson.annotations.SerializedName

data class UploadGrantRequest(
    val mimetype: String,
    val redirect: Boolean = true,
    @SerializedName("finish_args")
    val finishArgs: String = ""
)

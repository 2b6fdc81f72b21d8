/*
 * One upload path of an authorizer; Gson fills postUpload from "post_upload".
 */
package com.talrovo.android.models.v3.storage

import com.google.gson.annotations.SerializedName
data class UploadPath(
    val name: String,
    val description: String,
    val path: String,
    val parameters: List<Parameter>,

    @SerializedName("post_upload")
    val postUpload: String,
    val regex: String
)

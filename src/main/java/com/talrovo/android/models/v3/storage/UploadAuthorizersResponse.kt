/*
 * Response envelope in which the authorizers object arrives under the "message" key.
 */
package com.talrovo.android.models.v3.storage

import com.google.gson.annotations.SerializedName
data class UploadAuthorizersResponse(
    @SerializedName("message")
    val message: UploadAuthorizers
)

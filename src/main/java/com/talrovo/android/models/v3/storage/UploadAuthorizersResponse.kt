package com.talrovo.android.models.v3.storage

import com.google.gson.annotations.SerializedName as c_2

/**
 * The authorizers arrive nested under message rather than at top level.
 */
data class UploadAuthorizersResponse(
    @c_2("message")
    val message: UploadAuthorizers
)

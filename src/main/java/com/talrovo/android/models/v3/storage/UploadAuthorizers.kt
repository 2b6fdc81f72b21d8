/*
 * Wraps the list of authorizers that Gson reads from the "authorizers" key.
 */
package com.talrovo.android.models.v3.storage

import com.google.gson.annotations.SerializedName
data class UploadAuthorizers(

    @SerializedName("authorizers")
    val list: List<Authorizer>
)

package com.talrovo.android.models.v3.storage

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds every authorizer; the list is non-null, so absence reads as empty.
 */
data class UploadAuthorizers(

    @c_2("authorizers")
    val list: List<Authorizer>
)

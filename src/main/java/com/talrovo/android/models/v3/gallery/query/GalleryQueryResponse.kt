package com.talrovo.android.models.v3.gallery.query

import com.google.gson.annotations.SerializedName as c_2

/**
 * Despite its name, message holds a GalleryResponse object rather than text.
 */
data class GalleryQueryResponse(
    @c_2("status_code") val status_code: Int,
    @c_2("message") val message: GalleryResponse,
)

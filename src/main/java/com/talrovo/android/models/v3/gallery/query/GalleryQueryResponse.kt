/*
 * Parses a JSON reply whose "message" key holds a GalleryResponse object beside status_code.
 */
package com.talrovo.android.models.v3.gallery.query

import com.google.gson.annotations.SerializedName
data class GalleryQueryResponse(
    @SerializedName("status_code") val status_code: Int,
    @SerializedName("message") val message: GalleryResponse,
)

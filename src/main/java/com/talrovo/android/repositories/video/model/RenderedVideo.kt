/*
 * Holds one rendered video as Gson reads it from JSON. Each annotated key maps to a nullable
 * field, so any key missing from the payload leaves that field null.
 */
package com.talrovo.android.repositories.video.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor. Java serialization of
 * an instance also needs Metadata and each RenderPreviewsItem to be Serializable.
 */
data class RenderedVideo(

    @field:SerializedName("metadata")
    val metadata: Metadata? = null,

    @field:SerializedName("content_type")
    val contentType: String? = null,

    @field:SerializedName("rendered_at")
    val renderedAt: String? = null,

    @field:SerializedName("playlist_url")
    val playlistUrl: String? = null,

    @field:SerializedName("version_number")
    val versionNumber: Int? = null,

    @field:SerializedName("render_previews")
    val renderPreviews: List<RenderPreviewsItem>? = null,

    @field:SerializedName("published")
    val published: Boolean? = null,

    @field:SerializedName("url")
    val url: String? = null
) : Serializable

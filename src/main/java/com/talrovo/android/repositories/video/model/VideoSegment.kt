/*
 * Describes one video segment's processing state as Gson reads it from JSON. It holds flags and
 * error details for transcoding, rendering and publishing, and nests the RenderedVideo and
 * PublishedVideo it refers to.
 */
package com.talrovo.android.repositories.video.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, so a null flag means the key was missing or null, which differs from
 * false. Fields typed Any hold whatever Gson builds for that JSON value, such as a string, number,
 * list or map, and need a type check before use.
 */
data class VideoSegment(

    @field:SerializedName("transcoding_error")
    val transcodingError: String? = null,

    @field:SerializedName("has_transcoding_error")
    val hasTranscodingError: Boolean? = null,

    @field:SerializedName("is_viewable")
    val isViewable: Boolean? = null,

    @field:SerializedName("has_rendering_error")
    val hasRenderingError: Boolean? = null,

    @field:SerializedName("published_video")
    val publishedVideo: PublishedVideo? = null,

    @field:SerializedName("has_publishable_copy")
    val hasPublishableCopy: Boolean? = null,

    @field:SerializedName("event_context")
    val eventContext: String? = null,

    @field:SerializedName("preview_image_storage_path")
    val previewImageStoragePath: Any? = null,

    @field:SerializedName("rendered_video")
    val renderedVideo: RenderedVideo? = null,

    @field:SerializedName("is_publishable")
    val isPublishable: Boolean? = null,

    @field:SerializedName("preview_image_url")
    val previewImageUrl: String? = null,

    @field:SerializedName("rendering_error")
    val renderingError: Any? = null,

    @field:SerializedName("is_rendered")
    val isRendered: Boolean? = null,

    @field:SerializedName("is_renderable")
    val isRenderable: Boolean? = null
) : Serializable

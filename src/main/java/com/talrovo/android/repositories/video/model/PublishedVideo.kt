package com.talrovo.android.repositories.video.model

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Every field is nullable with a null default. Metadata and RenderPreviewsItem must stay
 * Serializable for this class to serialize.
 */
data class PublishedVideo(

	@field:c_2("metadata")
	val metadata: Metadata? = null,

	@field:c_2("content_type")
	val contentType: String? = null,

	@field:c_2("rendered_at")
	val renderedAt: String? = null,

	@field:c_2("playlist_url")
	val playlistUrl: String? = null,

	@field:c_2("version_number")
	val versionNumber: Int? = null,

	@field:c_2("render_previews")
	val renderPreviews: List<RenderPreviewsItem>? = null,

	@field:c_2("published")
	val published: Boolean? = null,

	@field:c_2("url")
	val url: String? = null
) : Serializable

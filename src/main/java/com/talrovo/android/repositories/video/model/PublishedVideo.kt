/*
 * Gson-mapped record of one rendered video version: its Metadata, content type, render time as a
 * raw string, playlist and direct URLs, version number, preview list and published flag. Its
 * nested Metadata and RenderPreviewsItem types are Serializable as well, which Java serialization
 * of the object graph requires.
 */
package com.talrovo.android.repositories.video.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PublishedVideo(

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

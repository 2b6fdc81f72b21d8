/*
 * Gson-mapped render preview holding a storage path, a preview type string and a URL, Serializable
 * so it can be serialized with PublishedVideo.
 */
package com.talrovo.android.repositories.video.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RenderPreviewsItem(

	@field:SerializedName("storage_path")
	val storagePath: String? = null,

	@field:SerializedName("preview_type")
	val previewType: String? = null,

	@field:SerializedName("url")
	val url: String? = null
): Serializable

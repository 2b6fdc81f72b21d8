package com.talrovo.android.repositories.video.model

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Kept Serializable because PublishedVideo holds a list of these.
 */
data class RenderPreviewsItem(

	@field:c_2("storage_path")
	val storagePath: String? = null,

	@field:c_2("preview_type")
	val previewType: String? = null,

	@field:c_2("url")
	val url: String? = null
): Serializable

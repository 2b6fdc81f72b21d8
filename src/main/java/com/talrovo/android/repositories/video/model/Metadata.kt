package com.talrovo.android.repositories.video.model

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Must stay Serializable, because PublishedVideo is Serializable and holds a Metadata field.
 */
data class Metadata(

	@field:c_2("duration")
	val duration: Double? = null,

	@field:c_2("has_audio")
	val hasAudio: Boolean? = null,

	@field:c_2("width")
	val width: Int? = null,

	@field:c_2("nb_frames")
	val nbFrames: Int? = null,

	@field:c_2("has_video")
	val hasVideo: Boolean? = null,

	@field:c_2("height")
	val height: Int? = null
): Serializable

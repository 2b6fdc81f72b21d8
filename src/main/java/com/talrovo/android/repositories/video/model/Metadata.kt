/*
 * Gson-mapped media properties of a rendered video: duration, pixel width and height, frame count,
 * and flags for audio and video presence. It implements Serializable so it can be serialized as
 * part of PublishedVideo.
 */
package com.talrovo.android.repositories.video.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Metadata(

	@field:SerializedName("duration")
	val duration: Double? = null,

	@field:SerializedName("has_audio")
	val hasAudio: Boolean? = null,

	@field:SerializedName("width")
	val width: Int? = null,

	@field:SerializedName("nb_frames")
	val nbFrames: Int? = null,

	@field:SerializedName("has_video")
	val hasVideo: Boolean? = null,

	@field:SerializedName("height")
	val height: Int? = null
): Serializable

package com.talrovo.android.repositories.video.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields default to null. EviteVideoRepository reads only segments, whose entries may also be
 * null.
 */
data class Message(

	@field:c_2("video_template_id")
	val videoTemplateId: String? = null,

	@field:c_2("pipelines")
	val pipelines: List<PipelinesItem?>? = null,

	@field:c_2("event_id")
	val eventId: String? = null,

	@field:c_2("creator_id")
	val creatorId: String? = null,

	@field:c_2("id")
	val id: String? = null,

    @field:c_2("segments")
	val segments: List<VideoSegment?>? = null
)

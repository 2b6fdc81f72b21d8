/*
 * Gson-mapped video message carrying template, event, creator and own ids, pipeline entries and
 * segments. Every field is nullable and stays null when its JSON key is absent, and list entries
 * may themselves be null.
 */
package com.talrovo.android.repositories.video.model

import com.google.gson.annotations.SerializedName
data class Message(

	@field:SerializedName("video_template_id")
	val videoTemplateId: String? = null,

	@field:SerializedName("pipelines")
	val pipelines: List<PipelinesItem?>? = null,

	@field:SerializedName("event_id")
	val eventId: String? = null,

	@field:SerializedName("creator_id")
	val creatorId: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

    @field:SerializedName("segments")
	val segments: List<VideoSegment?>? = null
)

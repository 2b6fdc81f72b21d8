/*
 * Gson-mapped pipeline entry; settings are untyped, so Gson fills them with generic maps, lists or
 * primitives.
 */
package com.talrovo.android.repositories.video.model

import com.google.gson.annotations.SerializedName
data class PipelinesItem(

	@field:SerializedName("settings")
	val settings: List<Any?>? = null,

	@field:SerializedName("event_context")
	val eventContext: String? = null
)

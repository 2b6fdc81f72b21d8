package com.talrovo.android.repositories.video.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Settings entries are typed Any?, so callers must check each entry's type.
 */
data class PipelinesItem(

	@field:c_2("settings")
	val settings: List<Any?>? = null,

	@field:c_2("event_context")
	val eventContext: String? = null
)

package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName as c_2

/**
 * whatToBringList picks the first widget whose type is "what_to_bring".
 */
data class EventWidget(
        @c_2("widget_type") val type: String,
        @c_2("widget_id") val id: Long
)

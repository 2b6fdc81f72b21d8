/*
 * Gson mapping of a widget entry, with its type and numeric id.
 */
package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName
data class EventWidget(
        @SerializedName("widget_type") val type: String,
        @SerializedName("widget_id") val id: Long
)

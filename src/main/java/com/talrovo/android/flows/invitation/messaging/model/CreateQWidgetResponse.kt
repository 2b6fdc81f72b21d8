/*
 * Gson-mapped widget creation reply; both fields are nullable, so missing JSON keys are allowed.
 */
package com.talrovo.android.flows.invitation.messaging.model

import com.google.gson.annotations.SerializedName
data class CreateQWidgetResponse(
        @SerializedName("widget_id") val widgetId: String? = null,
        val success: Boolean? = null
)

/*
 * Wraps the event summary that Gson reads from the response's "message" field.
 */
package com.talrovo.android.models.v4.invitation.summary

import com.google.gson.annotations.SerializedName

data class EventSummaryResponse(
        @SerializedName("message")
        val eventSummary: EventSummary
) {
}

/*
 * Groups an event, the RSVP found under current_user_rsvp, and an optional template into one
 * Gson-mapped response. Only the template is declared nullable.
 */
package com.talrovo.android.models.v3.event

import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.legacy.api.jsonobject.Template
import com.google.gson.annotations.SerializedName

data class EventDetails(
        @SerializedName("current_user_rsvp")
        val currentUserRsvp: CurrentUserRsvp,
        @SerializedName("event")
        val event: Event,
        @SerializedName("event_template")
        val eventTemplate: Template? = null
)

/*
 * Holds one RSVP record as Gson reads it from JSON. Each property is bound to a snake_case key by
 * its SerializedName annotation. Dates, response, opt-in and opt-out values stay as raw strings,
 * and nothing here parses or checks them.
 */
package com.talrovo.android.models.v3.event

import com.google.gson.annotations.SerializedName

/**
 * Because id and userId have no defaults, there is no no-argument constructor, so Gson builds
 * instances without calling the constructor. A key missing from the JSON then leaves its property
 * at the JVM default: null even for id and userId, false for host, and 0 for the counts.
 */
data class CurrentUserRsvp(
    @SerializedName("id")
    var id: String,
    @SerializedName("avatar_url")
    var avatarUrl: String? = null,
    @SerializedName("comments")
    var comments: String? = null,
    @SerializedName("date_created")
    var dateCreated: String? = null,
    @SerializedName("date_replied")
    var dateReplied: String? = null,
    @SerializedName("date_viewed")
    var dateViewed: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("event_id")
    var eventId: String? = null,
    @SerializedName("guest_of")
    var guestOf: String? = null,
    @SerializedName("guest_type")
    var guestType: String? = null,
    @SerializedName("host")
    var host: Boolean = false,
    @SerializedName("invite_method")
    var inviteMethod: String? = null,
    @SerializedName("invited_by")
    var invitedBy: String? = null,
    @SerializedName("last_updated")
    var lastUpdated: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("notifications")
    var notifications: Notifications? = null,
    @SerializedName("number_of_adults")
    var numberOfAdults: Long = 0,
    @SerializedName("number_of_kids")
    var numberOfKids: Long = 0,
    @SerializedName("optin")
    var optin: String? = null,
    @SerializedName("optout")
    var optout: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("response")
    var response: String? = null,
    @SerializedName("short_link")
    var shortLink: String? = null,
    @SerializedName("times_viewed")
    var timesViewed: Long = 0,
    @SerializedName("user_id")
    var userId: String,
    @SerializedName("user_type")
    var userType: String? = null
)

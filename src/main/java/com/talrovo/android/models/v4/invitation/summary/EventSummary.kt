package com.talrovo.android.models.v4.invitation.summary

import com.talrovo.android.models.v4.invitation.summary.EventSummaryModule.Donation
import com.talrovo.android.models.v4.invitation.summary.EventSummaryModule.Donations
import com.talrovo.android.models.v4.invitation.summary.EventSummaryModule.EventDetails
import com.talrovo.android.models.v4.invitation.summary.EventSummaryModule.GiftRegistries
import com.talrovo.android.models.v4.invitation.summary.EventSummaryModule.Gifting
import com.talrovo.android.models.v4.invitation.summary.EventSummaryModule.Photos
import com.talrovo.android.models.v4.invitation.summary.EventSummaryModule.Poll
import com.talrovo.android.models.v4.invitation.summary.EventSummaryModule.WhatToBring
import com.talrovo.android.models.v4.invitation.summary.EventSummaryModule.WhoIsComing
import com.google.gson.annotations.SerializedName

/**
 * This is the data class representing a collection of Event Summary modules.
 *
 * [details]            -> "event_details"
 * [gifting]            -> "gifting"
 * [whatToBring]        -> "what_to_bring"
 * [giftRegistry]       -> "gift_registry"
 * [whoIsComing]        -> "who_is_coming"
 * [photos]             -> "photo"
 * [poll]               -> "poll"
 * [donation]           -> "donation"
 * [donations]          -> "donations"
 */
data class EventSummary(

        @SerializedName("event_details")
        val details: EventDetails? = null,

        @SerializedName("gifting")
        val gifting: Gifting? = null,

        @SerializedName("what_to_bring")
        val whatToBring: WhatToBring? = null,

        @SerializedName("gift_registry")
        val giftRegistry: GiftRegistries? = null,

        @SerializedName("who_is_coming")
        var whoIsComing: WhoIsComing? = null,

        @SerializedName("photo")
        val photos: Photos? = null,

        @SerializedName("poll")
        val poll: Poll? = null,

        @SerializedName("donation")
        val donation: Donation? = null,

        @SerializedName("donations")
        var donations: Donations? = null
)

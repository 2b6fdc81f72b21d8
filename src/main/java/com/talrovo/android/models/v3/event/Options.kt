package com.talrovo.android.models.v3.event

import com.talrovo.android.legacy.api.data.Write

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every property has a default, so Options() builds a complete instance, and mEventOptionAllowKids
 * is the only non-nullable one. Because the class is Serializable, every value it holds must also
 * be serializable for Java serialization to succeed, including mWrite, each Inserts and whatever
 * mCustomImageRegion contains.
 */
class Options(
    @field:c_2("allow_guests_to_use_polls")
    var mAllowGuestsToUsePolls:

            Boolean? = true,

    @field:c_2("custom_image_id")
    var mCustomImageId: String? = null,

    @field:c_2("custom_image_region")
    var mCustomImageRegion: Any? = null,

    @field: c_2("event_option_allow_guest_number")
    var mEventOptionAllowGuestNumber: Boolean? = false,

    @field: c_2("event_option_allow_guest_photo_collect")
    var mEventOptionAllowGuestPhotoCollect: Boolean? = true,

    @field: c_2("event_option_allow_invite_more")
    var mEventOptionAllowInviteMore: Boolean? = true,

    @field: c_2("event_option_allow_kids")
    var mEventOptionAllowKids: Boolean = false,

    @field: c_2("event_option_allow_view_map")
    var mEventOptionAllowViewMap: Boolean? = true,

    @field: c_2("event_option_disable_feed")
    var mEventOptionDisableFeed: Boolean? = false,

    @field: c_2("event_option_enable_sponsored_registry")
    var mEventOptionEnableSponsoredRegistry: Boolean? = false,

    @field: c_2("event_option_max_guest_number")
    var mEventOptionMaxGuestNumber: Long? = 0,

    @field: c_2("event_option_max_guests")
    var mEventOptionMaxGuests: Int? = 0,

    @field: c_2("event_option_notify_when_guests_comment")
    var mEventOptionNotifyWhenGuestsComment: Boolean? = true,

    @field: c_2("event_option_notify_when_guests_rsvp")
    var mEventOptionNotifyWhenGuestsRsvp: Boolean? = false,

    @field: c_2("event_option_premium_shareable_link")
    var mEventOptionPremiumShareableLink: Boolean? = true,

    @field: c_2("event_option_private_guestlist")
    var mEventOptionPrivateGuestlist: Boolean? = false,

    @field: c_2("event_option_recurring_event_field")
    var mEventOptionRecurringEventField: Boolean? = false,

    @field: c_2("event_option_set_max_guests")
    var mEventOptionSetMaxGuests: Boolean? = false,

    @field: c_2("event_option_show_gifting")
    var mEventOptionShowGifting: Boolean? = false,

    @field: c_2("gifting_link")
    var mGiftingLink: String? = null,

    @field: c_2("inserts")
    var mInserts: List<Inserts>? = null,

    @field: c_2("plus_version")
    var mPlusVersion: String? = null,

    @field: c_2("rendered_image_url")
    var mRenderedImageUrl: String? = null,

    @field: c_2("rendered_text_image_url")
    var mRenderedTextImageUrl: String? = null,

    @field: c_2("write")
    var mWrite: Write? = null

) : Serializable {
    // A null, zero or negative mEventOptionMaxGuests falls back to MAX_CAPACITY, so the default 0
    // gives 750 and 40 gives 40. Values above 750 pass through unclamped.
    val maxEventCapacity: Int
        get() = mEventOptionMaxGuests?.takeIf { it > 0 } ?: MAX_CAPACITY
}

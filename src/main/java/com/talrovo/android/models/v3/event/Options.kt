/*
 * Holds an event's settings as a flat Gson model. Each constructor property is bound through
 * @field:SerializedName to a snake_case JSON key, so Gson reads and writes the backing fields
 * directly. Because every parameter has a default, Kotlin also emits a no-argument constructor
 * that Gson uses, so keys absent from the JSON keep the defaults shown. Every flag except
 * mEventOptionAllowKids is nullable, so callers must handle null. The one derived value,
 * maxEventCapacity, reads mEventOptionMaxGuests and falls back to the package constant
 * MAX_CAPACITY.
 */
package com.talrovo.android.models.v3.event

import com.talrovo.android.legacy.api.data.Write

import java.io.Serializable

import com.google.gson.annotations.SerializedName
/**
 * Implements java.io.Serializable, so an instance can go through Java serialization only if the
 * objects held in mInserts, mWrite and mCustomImageRegion are serializable as well.
 */
class Options(
    @field:SerializedName("allow_guests_to_use_polls")
    var mAllowGuestsToUsePolls:

            Boolean? = true,

    @field:SerializedName("custom_image_id")
    var mCustomImageId: String? = null,

    @field:SerializedName("custom_image_region")
    var mCustomImageRegion: Any? = null,

    @field: SerializedName("event_option_allow_guest_number")
    var mEventOptionAllowGuestNumber: Boolean? = false,

    @field: SerializedName("event_option_allow_guest_photo_collect")
    var mEventOptionAllowGuestPhotoCollect: Boolean? = true,

    @field: SerializedName("event_option_allow_invite_more")
    var mEventOptionAllowInviteMore: Boolean? = true,

    @field: SerializedName("event_option_allow_kids")
    var mEventOptionAllowKids: Boolean = false,

    @field: SerializedName("event_option_allow_view_map")
    var mEventOptionAllowViewMap: Boolean? = true,

    @field: SerializedName("event_option_disable_feed")
    var mEventOptionDisableFeed: Boolean? = false,

    @field: SerializedName("event_option_enable_sponsored_registry")
    var mEventOptionEnableSponsoredRegistry: Boolean? = false,

    @field: SerializedName("event_option_max_guest_number")
    var mEventOptionMaxGuestNumber: Long? = 0,

    @field: SerializedName("event_option_max_guests")
    var mEventOptionMaxGuests: Int? = 0,

    @field: SerializedName("event_option_notify_when_guests_comment")
    var mEventOptionNotifyWhenGuestsComment: Boolean? = true,

    @field: SerializedName("event_option_notify_when_guests_rsvp")
    var mEventOptionNotifyWhenGuestsRsvp: Boolean? = false,

    @field: SerializedName("event_option_premium_shareable_link")
    var mEventOptionPremiumShareableLink: Boolean? = true,

    @field: SerializedName("event_option_private_guestlist")
    var mEventOptionPrivateGuestlist: Boolean? = false,

    @field: SerializedName("event_option_recurring_event_field")
    var mEventOptionRecurringEventField: Boolean? = false,

    @field: SerializedName("event_option_set_max_guests")
    var mEventOptionSetMaxGuests: Boolean? = false,

    @field: SerializedName("event_option_show_gifting")
    var mEventOptionShowGifting: Boolean? = false,

    @field: SerializedName("gifting_link")
    var mGiftingLink: String? = null,

    @field: SerializedName("inserts")
    var mInserts: List<Inserts>? = null,

    @field: SerializedName("plus_version")
    var mPlusVersion: String? = null,

    @field: SerializedName("rendered_image_url")
    var mRenderedImageUrl: String? = null,

    @field: SerializedName("rendered_text_image_url")
    var mRenderedTextImageUrl: String? = null,

    @field: SerializedName("write")
    var mWrite: Write? = null

) : Serializable {
    // Uses mEventOptionMaxGuests only when it is positive and otherwise returns MAX_CAPACITY. For
    // example, null, 0 or -3 give 750, while 120 gives 120. The value is not capped, so 900 stays
    // 900, and mEventOptionSetMaxGuests is not consulted.
    val maxEventCapacity: Int
        get() = mEventOptionMaxGuests?.takeIf { it > 0 } ?: MAX_CAPACITY
}

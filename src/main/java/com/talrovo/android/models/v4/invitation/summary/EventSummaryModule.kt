/*
 * Models the sections of an invitation's event summary as one sealed family, with each field
 * mapped by Gson's SerializedName to a snake_case JSON key. Every module passes its order to the
 * base class, and nearly all take it from the JSON display_order key. Pampers and More have no
 * annotation on order and default it to fixed values instead. GuestPreview, Photo,
 * WhatToBringParticipant and GiftRegistry are row types nested inside modules, not modules
 * themselves.
 */
package com.talrovo.android.models.v4.invitation.summary

import com.google.gson.annotations.SerializedName
/**
 * The base exposes order so callers can sort mixed modules, and because the class is sealed, a
 * when over its subclasses can be exhaustive.
 */
sealed class EventSummaryModule(open val order: Int) {

    /**
     * Only title, hostName, hostId, startTime and order are non-null with no default; the address
     * parts, phone, end time and guests of honor may be absent.
     */
    data class EventDetails(
        @SerializedName("title")
        val title: String,
        @SerializedName("message_from_host")
        val message: String? = null,
        @SerializedName("host_name")
        val hostName: String,
        @SerializedName("street_address")
        val address: String? = null,
        @SerializedName("city")
        val city: String? = null,
        @SerializedName("state")
        val state: String? = null,
        @SerializedName("zip_code")
        val zip: String? = null,
        @SerializedName("location_name")
        val locationName: String? = null,
        @SerializedName("host_user_id")
        val hostId: String,
        @SerializedName("start")
        val startTime: String,
        @SerializedName("end")
        val endTime: String? = null,
        @SerializedName("display_order")
        override val order: Int,
        @SerializedName("host_phone")
        val phone: String? = null,
        @SerializedName("guests_of_honor")
        val guestsOfHonor: List<String>? = null
    ) : EventSummaryModule(order)

    /**
     * Both the list and its elements are nullable, so a reader must skip null previews as well as
     * a null list.
     */
    data class WhoIsComing(
        @SerializedName("guest_previews")
        val guestPreviews: List<GuestPreview?>?,
        @SerializedName("private_guestlist")
        val privateGuestlist: Boolean? = false,
        @SerializedName("display_order")
        override val order: Int
    ) : EventSummaryModule(order)

    /**
     * When built in Kotlin without counts, a preview counts as one adult, no kids, and not a guest
     * of honor.
     */
    data class GuestPreview(
        @SerializedName("guest_name")
        val guestName: String?,
        @SerializedName("rsvp_comment")
        val rsvpComment: String?,
        @SerializedName("rsvp")
        val rsvp: String?,
        @SerializedName("user_id")
        val userId: String?,
        @SerializedName("rsvp_when")
        val rsvpWhen: String?,
        @SerializedName("kids")
        val kids: Int = 0,
        @SerializedName("adults")
        val adults: Int = 1,
        @SerializedName("guest_of_honor")
        val guestOfHonor: Boolean = false
    )

    data class Photos(
        @SerializedName("photos")
        val photos: List<Photo>?,
        @SerializedName("display_order")
        override val order: Int
    ) : EventSummaryModule(order)

    /**
     * Without SerializedName, Gson uses the property names url and id as the JSON keys.
     */
    data class Photo(
        val url: String,
        val id: Long
    )

    data class Poll(
        @SerializedName("display_order")
        override val order: Int
    ) : EventSummaryModule(order)

    /**
     * 10000 is an ordering value, not a count.
     */
    data class Pampers(
        override val order: Int = 10000
    ) : EventSummaryModule(order)

    /**
     * Its default of 10020 is above Pampers' 10000, so with defaults More sorts after Pampers.
     */
    data class More(
        override val order: Int = 10020
    ) : EventSummaryModule(order)

    /**
     * public_url is a var, so it can be replaced after parsing while the other fields stay fixed.
     */
    data class Donation(
        @SerializedName("ngo_id")
        val ngo_id: String,
        @SerializedName("public_url")
        var public_url: String,
        @SerializedName("display_order")
        override val order: Int
    ) : EventSummaryModule(order)

    data class Donations(
        @SerializedName("data")
        var data: List<DonationData>,
        @SerializedName("display_order")
        override val order: Int
    ) : EventSummaryModule(order)

    data class Gifting(
        @SerializedName("icon_url")
        val iconUrl: String?,
        @SerializedName("url")
        val url: String?,
        @SerializedName("vendor_name")
        val vendor_name: String?,
        @SerializedName("display_order")
        override val order: Int
    ) : EventSummaryModule(order)

    data class WhatToBring(
        @SerializedName("participants")
        val participants: List<WhatToBringParticipant>?,
        @SerializedName("display_order")
        override val order: Int
    ) : EventSummaryModule(order)

    /**
     * quantity is nullable and defaults to 0, so a null or missing amount needs handling apart
     * from an explicit zero.
     */
    data class WhatToBringParticipant(
        @SerializedName("guest_name")
        val guestName: String,
        @SerializedName("item")
        val item: String,
        @SerializedName("user_id")
        val userId: String,
        @SerializedName("quantity")
        val quantity: Int? = 0
    )

    data class GiftRegistries(
        @SerializedName("name")
        val name: String?,
        @SerializedName("registries")
        val registries: List<GiftRegistry>?,
        @SerializedName("display_order")
        override val order: Int
    ) : EventSummaryModule(order)

    /**
     * The JSON key name fills vendorName, and iconUrl is read from a camelCase key, unlike the
     * other snake_case keys here.
     */
    data class GiftRegistry(
        @SerializedName("name")
        val vendorName: String?,
        @SerializedName("email_reg_button_url")
        val email_reg_button_url: String?,
        @SerializedName("iconUrl")
        val iconUrl: String?,
        @SerializedName("sq_icon_url")
        val sq_icon_url: String?,
        @SerializedName("url")
        val url: String?
    )
}

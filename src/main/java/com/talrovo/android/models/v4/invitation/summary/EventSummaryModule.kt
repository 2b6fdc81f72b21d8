package com.talrovo.android.models.v4.invitation.summary

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every module carries an order. Each subclass overrides it and passes the same value up, so
 * reading order through the base type gives the subclass's value.
 */
sealed class EventSummaryModule(open val order: Int) {

    /**
     * Only title, hostName, hostId, startTime and order are required. Every other field defaults
     * to null.
     */
    data class EventDetails(
        @c_2("title")
        val title: String,
        @c_2("message_from_host")
        val message: String? = null,
        @c_2("host_name")
        val hostName: String,
        @c_2("street_address")
        val address: String? = null,
        @c_2("city")
        val city: String? = null,
        @c_2("state")
        val state: String? = null,
        @c_2("zip_code")
        val zip: String? = null,
        @c_2("location_name")
        val locationName: String? = null,
        @c_2("host_user_id")
        val hostId: String,
        @c_2("start")
        val startTime: String,
        @c_2("end")
        val endTime: String? = null,
        @c_2("display_order")
        override val order: Int,
        @c_2("host_phone")
        val phone: String? = null,
        @c_2("guests_of_honor")
        val guestsOfHonor: List<String>? = null
    ) : EventSummaryModule(order)

    /**
     * privateGuestlist defaults to false but is nullable, so null can still be passed explicitly.
     * Both the list and its entries may be null.
     */
    data class WhoIsComing(
        @c_2("guest_previews")
        val guestPreviews: List<GuestPreview?>?,
        @c_2("private_guestlist")
        val privateGuestlist: Boolean? = false,
        @c_2("display_order")
        override val order: Int
    ) : EventSummaryModule(order)

    /**
     * Nested here but not a module, since it has no order. When counts are left out, a preview
     * stands for one adult and no kids.
     */
    data class GuestPreview(
        @c_2("guest_name")
        val guestName: String?,
        @c_2("rsvp_comment")
        val rsvpComment: String?,
        @c_2("rsvp")
        val rsvp: String?,
        @c_2("user_id")
        val userId: String?,
        @c_2("rsvp_when")
        val rsvpWhen: String?,
        @c_2("kids")
        val kids: Int = 0,
        @c_2("adults")
        val adults: Int = 1,
        @c_2("guest_of_honor")
        val guestOfHonor: Boolean = false
    )

    data class Photos(
        @c_2("photos")
        val photos: List<Photo>?,
        @c_2("display_order")
        override val order: Int
    ) : EventSummaryModule(order)

    /**
     * Unlike the other types, Photo's fields carry no annotated keys.
     */
    data class Photo(
        val url: String,
        val id: Long
    )

    data class Poll(
        @c_2("display_order")
        override val order: Int
    ) : EventSummaryModule(order)

    /**
     * Pampers and More have no annotated key for order. They default to 10000 and 10020, so with
     * defaults More's order is 20 above Pampers'.
     */
    data class Pampers(
        override val order: Int = 10000
    ) : EventSummaryModule(order)

    data class More(
        override val order: Int = 10020
    ) : EventSummaryModule(order)

    data class Donation(
        @c_2("ngo_id")
        val ngo_id: String,
        @c_2("public_url")
        var public_url: String,
        @c_2("display_order")
        override val order: Int
    ) : EventSummaryModule(order)

    data class Donations(
        @c_2("data")
        var data: List<DonationData>,
        @c_2("display_order")
        override val order: Int
    ) : EventSummaryModule(order)

    data class Gifting(
        @c_2("icon_url")
        val iconUrl: String?,
        @c_2("url")
        val url: String?,
        @c_2("vendor_name")
        val vendor_name: String?,
        @c_2("display_order")
        override val order: Int
    ) : EventSummaryModule(order)

    data class WhatToBring(
        @c_2("participants")
        val participants: List<WhatToBringParticipant>?,
        @c_2("display_order")
        override val order: Int
    ) : EventSummaryModule(order)

    /**
     * quantity defaults to 0 yet is nullable, so readers must handle null as well as 0.
     */
    data class WhatToBringParticipant(
        @c_2("guest_name")
        val guestName: String,
        @c_2("item")
        val item: String,
        @c_2("user_id")
        val userId: String,
        @c_2("quantity")
        val quantity: Int? = 0
    )

    data class GiftRegistries(
        @c_2("name")
        val name: String?,
        @c_2("registries")
        val registries: List<GiftRegistry>?,
        @c_2("display_order")
        override val order: Int
    ) : EventSummaryModule(order)

    data class GiftRegistry(
        @c_2("name")
        val vendorName: String?,
        @c_2("email_reg_button_url")
        val email_reg_button_url: String?,
        @c_2("iconUrl")
        val iconUrl: String?,
        @c_2("sq_icon_url")
        val sq_icon_url: String?,
        @c_2("url")
        val url: String?
    )
}

/*
 * Gson model of one event guest that also acts as a diffable list item. Fields from the JSON are
 * constructor properties with defaults. The body adds list-only flags that are not constructor
 * parameters, so the generated copy drops them and copyItem sets them again. Diffing treats guests
 * as the same item by guestId alone. Equality checks a smaller set of fields plus selection, and
 * the hash uses guestId and userId.
 */
package com.talrovo.android.models.v3.event.guests

import diff.DiffItem
import java.util.Objects
import com.google.gson.annotations.SerializedName
data class Guest(
    @SerializedName("avatar_url")
    var avatarUrl: String? = null,
    var comments: String? = null,
    @SerializedName("date_viewed")
    var dateViewed: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("event_id")
    var eventId: String = "",
    @SerializedName("guest_id")
    var guestId: String = "",
    @SerializedName("guest_of")
    var guestOf: String? = null,
    @SerializedName("guest_type")
    var guestType: String = GUEST_TYPE_GUEST,
    @SerializedName("guest_status")
    var guestStatus: String = "",
    var host: String? = null,
    @SerializedName("invite_method")
    var inviteMethod: String? = null,
    @SerializedName("invited_by")
    var invitedBy: String? = null,
    var name: String = "",
    @SerializedName("notification_options")
    var notificationOptions: NotificationOptions? = NotificationOptions(),
    @SerializedName("number_of_adults")
    var numberOfAdults: Long = 1,
    @SerializedName("number_of_kids")
    var numberOfKids: Long = 0,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("delivery_error_code")
    var deliveryErrorCode: String? = "",
    @SerializedName("rsvp_response")
    var rsvpResponse: String = RSVP_NO_REPLY,
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("checked_in")
    var isCheckedIn: Boolean? = false,
    @SerializedName("guest_of_honor")
    var guestOfHonor: Boolean? = false
) : DiffItem<Guest> {

    // flag for differing header from general guest list item
    var isListSectionHeader = false
    var isMarker = false
    var listItemType: GuestItemType = GuestItemType.GUEST
    // Part of equals, so a selected copy and an unselected copy of a guest compare unequal.
    var isSelected = false
    // The data-class copy() takes only constructor properties. Without these assignments the copy
    // would fall back to not header, not marker, GUEST and unselected.
    override fun copyItem(): Guest {
        return this.copy().apply {
            this.isListSectionHeader = this@Guest.isListSectionHeader
            this.isMarker = this@Guest.isMarker
            this.isSelected = this@Guest.isSelected
            this.listItemType = this@Guest.listItemType
        }
    }

    // Guests match when their guestIds are equal, whatever their other fields hold. A null item
    // never matches.
    override fun isSameItem(otherItem: Guest?): Boolean {
        return otherItem != null && guestId == otherItem.guestId
    }

    // Only the fields checked below count. Changes to head counts, comments, status, notification
    // options or check-in leave two guests equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact Guest class, so an instance of any other class is never equal.
        if ((other == null) || (Guest::class.java != other.javaClass)) return false

        other as Guest

        if (isSelected != other.isSelected) return false
        if (dateViewed != other.dateViewed) return false
        if (email != other.email) return false
        if (guestId != other.guestId) return false
        if (guestType != other.guestType) return false
        if (name != other.name) return false
        if (phone != other.phone) return false
        if (rsvpResponse != other.rsvpResponse) return false
        if (userId != other.userId) return false
        if (isSelected != other.isSelected) return false
        return true
    }

    // Both hashed fields are compared in equals, so equal guests always hash alike.
    override fun hashCode(): Int {
        return Objects.hash(this.guestId, this.userId)
    }
}

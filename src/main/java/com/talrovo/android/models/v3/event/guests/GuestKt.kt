/*
 * String constants matching the guest type, invite method, status and RSVP values used with Guest.
 * The file also has an extension that turns a guest's delivery error code and status into a
 * GuestDeliveryError.
 */
@file:JvmName("GuestKt")

package com.talrovo.android.models.v3.event.guests

const val GUEST_TYPE_GUEST = "guest"
const val GUEST_TYPE_HOST = "host"
const val GUEST_TYPE_COHOST = "cohost"
const val GUEST_TYPE_PENDING_COHOST = "pending_cohost"
const val GUEST_INVITE_METHOD_EMAIL = "email"
const val GUEST_INVITE_METHOD_SMS = "sms"
const val GUEST_STATUS_UNDELIVERED = "undelivered"
const val GUEST_STATUS_SENDING = "sending"
const val RSVP_YES = "yes"
const val RSVP_NO = "no"
const val RSVP_MAYBE = "maybe"
const val RSVP_NO_REPLY = "undecided"
const val RSVP_NO_REPLY_FRONT_END = "no reply"
const val ALL_GUESTS = "all"
val Guest.deliveryError : GuestDeliveryError get() {
    // With no code, the status decides: "undelivered" in any letter case gives GENERIC_PERM, and
    // any other status gives NONE.
    if (deliveryErrorCode==null) {
        return if(guestStatus.equals(GUEST_STATUS_UNDELIVERED, true)) GuestDeliveryError.GENERIC_PERM else GuestDeliveryError.NONE
    }
    // Matching is exact and case-sensitive, so "generic_perm" or any unlisted code gives UNKNOWN.
    return when (deliveryErrorCode) {
        "NO_ERROR" -> GuestDeliveryError.NO_ERROR
        "GENERIC_PERM" -> GuestDeliveryError.GENERIC_PERM
        "SMS_INTL_PERM" -> GuestDeliveryError.SMS_INTL_PERM
        "OPTOUT_PERM" -> GuestDeliveryError.OPTOUT_PERM
        "SMS_LANDLINE_PERM" -> GuestDeliveryError.SMS_LANDLINE_PERM
        "GENERIC_TEMP" -> GuestDeliveryError.GENERIC_TEMP
        else -> GuestDeliveryError.UNKNOWN
    }
}

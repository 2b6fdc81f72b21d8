package com.talrovo.android.models.v3.event.guests

/**
 * Used with Guest.deliveryErrorCode to define translation mapping.
 */
enum class GuestDeliveryError {
    NO_ERROR,
    GENERIC_PERM,
    SMS_INTL_PERM,
    OPTOUT_PERM,
    SMS_LANDLINE_PERM,
    GENERIC_TEMP,
    NONE, // not undelivered
    /**
     * Any non-null code that matches no listed name, including an empty string.
     */
    UNKNOWN
}

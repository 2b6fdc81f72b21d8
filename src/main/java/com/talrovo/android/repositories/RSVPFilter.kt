/*
 * Seven RSVP filter choices, including three separate no-reply variants.
 */
package com.talrovo.android.repositories

enum class RSVPFilter {
    ALL,
    YES,
    NO,
    MAYBE,
    NO_REPLY_DELIVERED,
    NO_REPLY_UNDELIVERED,
    NO_REPLY_ALL
}

/*
 * Turns an RSVPFilter into the guest-list query values the repository sends, and builds the
 * per-event, per-filter key under which list responses are cached.
 */
@file:JvmName("MemoryCachedGuestRepositoryKt")

package com.talrovo.android.repositories

internal data class GuestQueryFilter(
    val filterOne: Pair<String, String>? = null,
    val filterTwo: Pair<String, String>? = null
)

internal val RSVPFilter.queryFilter: GuestQueryFilter
    get() = when (this) {
        RSVPFilter.NO_REPLY_DELIVERED -> GuestQueryFilter(Pair("guest_status", "Not Yet Replied"), Pair("guest_status", "sending"))
        RSVPFilter.NO_REPLY_UNDELIVERED -> GuestQueryFilter(Pair("guest_status", "undelivered"))
        else -> GuestQueryFilter()
    }

/**
 * Comma-separated RSVP statuses; the three no-reply filters all send "undecided" and differ only
 * through queryFilter.
 */
internal val RSVPFilter.rsvpQuery: String
    get() = when (this) {
        RSVPFilter.ALL -> "yes,no,maybe,undecided"
        RSVPFilter.NO -> "no"
        RSVPFilter.YES -> "yes"
        RSVPFilter.MAYBE -> "maybe"
        RSVPFilter.NO_REPLY_ALL -> "undecided"
        RSVPFilter.NO_REPLY_DELIVERED -> "undecided"
        RSVPFilter.NO_REPLY_UNDELIVERED -> "undecided"
    }

/**
 * Uses the enum name, so event "42" with YES becomes "42_YES".
 */
internal fun getCacheKey(eventId: String, rsvpFilter: RSVPFilter): String {
    return "${eventId}_${rsvpFilter.name}"
}

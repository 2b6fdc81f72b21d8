/*
 * Derives RSVP, host, guest-list, add-guest and premium flags from an EventDetails, reading its
 * nested event, event options and the current user's RSVP.
 */
package com.talrovo.android.models.v3.event

import com.talrovo.android.legacy.api.jsonobject.Template
import com.talrovo.android.legacy.api.jsonobject.isPremium

/**
 * Yields false when the details, RSVP or response is null, and true only for "undecided" in any
 * letter case.
 */
fun EventDetails?.needsRsvp(): Boolean =
    this?.currentUserRsvp?.response?.equals("undecided", ignoreCase = true) ?: false

fun EventDetails.requireTemplate(): Template? = eventTemplate ?: event.eventTemplate

fun EventDetails.isCurrentUserAHost(): Boolean = event.hostIds.contains(currentUserRsvp.userId)

fun EventDetails.isGuestListPrivate(): Boolean =  event.options.mEventOptionPrivateGuestlist ?: false

/**
 * Unlike needsRsvp(), a null response counts as needing an RSVP.
 */
val EventDetails.needsRsvp: Boolean
    get() = currentUserRsvp.response?.equals("undecided", ignoreCase = true) ?: true

val EventDetails.guestCanAddGuests: Boolean
    get() = event.options.mEventOptionAllowInviteMore == true
/**
 * Needs an upcoming event plus either host status or the invite-more option.
 */
val EventDetails.allowAddGuests: Boolean
    get() = event.isUpcoming && (isCurrentUserAHost() || guestCanAddGuests)

fun EventDetails.isPremium(): Boolean = event.isPremium

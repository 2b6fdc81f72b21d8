/*
 * Bundles an event's details, guest list, summary and video segments for one user, and derives
 * per-user flags and party-size limits from them. Eagerly initialised properties such as
 * userInGuestList are computed once at construction, so reassigning guestList later does not
 * refresh them. getHost, getCohost and the party-size methods read the list at call time.
 * getPartySizeUpdateResult checks a requested size against getRemainingEventGuestSpots and
 * maximumPerGuestPartySize.
 */
package com.talrovo.android.models

import com.talrovo.android.legacy.api.jsonobject.isDraft
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.models.v3.event.guests.RSVP
import com.talrovo.android.models.v3.event.guests.Summary
import com.talrovo.android.models.v3.event.guests.getRsvp
import com.talrovo.android.repositories.video.model.VideoSegment
import partysize.PartySizeUpdateResult

/**
 * Wrapper for both new and legacy event and guest info.
 */
data class EventData(
        val currentUserId: String,
        val eventDetails: EventDetails,
        var guestList: List<Guest>,
        val summary: Summary,
        var videoSegments: List<VideoSegment> = emptyList()
) {
    val event = eventDetails.event
    val userGuest = eventDetails.currentUserRsvp
    val template = eventDetails.eventTemplate ?: eventDetails.event.eventTemplate
    /**
     * Snapshot taken at construction; isPendingCohost depends on it.
     */
    val userInGuestList = guestList.firstOrNull { guest -> guest.userId == currentUserId }
    val isDraft = event.isDraft
    val isCurrentUserHost = eventDetails.event.hostIds.contains(currentUserId)

    val isPendingCohost: Boolean get() = userInGuestList?.userId != event.hostId && (null != userInGuestList && userInGuestList.isPendingCohost)

    /**
     * Returns the first non-null of sendOn, sentOn and dateCreated.
     */
    fun getCardOverviewDate(): String? = eventDetails.event.sendOn ?: eventDetails.event.sentOn ?: eventDetails.event.dateCreated

    val eventId get() = event.id

    fun getHost(): Guest? = guestList.firstOrNull { it.guestType == GuestType.HOST.type }

    fun getCohost(): Guest? = guestList.firstOrNull { it.guestType == GuestType.COHOST.type }

    /**
     * A null option gives 1, and an option of 2 gives 3.
     */
    val maximumPerGuestPartySize: Int
        get() = (event.options.mEventOptionMaxGuestNumber?.toInt() ?: 0) + 1

    /**
     * Event capacity minus the attending party sizes of all other guests.
     */
    fun getRemainingEventGuestSpots(guestId: String): Int {
        // Only YES guests count, the given guest's own party is left out, and kids count only when
        // the event allows them.
        val guestsAttending = guestList.map { guest: Guest ->
            if (guest.getRsvp() != RSVP.YES || guest.guestId == guestId) {
                0
            } else {
                var attendees = guest.numberOfAdults.toInt()
                if (event.options.mEventOptionAllowKids) {
                    attendees += guest.numberOfKids.toInt()
                }
                attendees
            }
        }.sum()
        return event.options.maxEventCapacity - guestsAttending
    }

    /**
     * Capacity is checked first: capacity 10 with others using 5 leaves 5 spots, so a size of 6
     * returns the event-count result even if it also exceeds the per-guest limit.
     */
    fun getPartySizeUpdateResult(guestId: String, newPartySize: Int): PartySizeUpdateResult {
        if (newPartySize > getRemainingEventGuestSpots(guestId)) {
            return PartySizeUpdateResult.MAXIMUM_EVENT_GUEST_COUNT_EXCEEDED
        } else if (newPartySize > this.maximumPerGuestPartySize) {
            return PartySizeUpdateResult.MAXIMUM_PER_GUEST_PARTY_SIZE_EXCEEDED
        }
        return PartySizeUpdateResult.SUCCESS
    }
}

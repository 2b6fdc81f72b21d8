/*
 * Serves an event's guest list through the guest service, caching each list response in memory per
 * event and RSVP filter. All other guest calls go straight to the service. getEventGuests creates
 * a cache entry on the first request for a key and fills the entry's subject from the API
 * response; later requests for that key read from the subject. Each successful write, and any
 * failed list load, drops all of that event's filtered entries and emits the event id on a relay
 * that callers watch through getUpdateNotificationObservable.
 */
package com.talrovo.android.repositories

import logging.AppLogger
import com.talrovo.android.data.request.ResentGuestDTO
import com.talrovo.android.legacy.api.data.GuestFieldChangeBody
import com.talrovo.android.legacy.api.data.GuestTypeBody
import com.talrovo.android.models.v3.event.EventVideoChatAccessResponse
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.models.v3.event.guests.GuestListResponse
import com.talrovo.android.models.v3.event.guests.GuestResponse
import com.talrovo.android.models.v3.event.guests.GuestsAddedResponse
import com.talrovo.android.models.v3.multi_response.Response
import com.talrovo.android.models.v4.invitation.guests.WhoIsComing
import com.talrovo.android.repositories.cache.InMemoryApiCache
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import com.jakewharton.rxrelay2.PublishRelay
import n7.GuestService
import retrofit2.Response as RetrofitResponse

internal class MemoryCachedGuestRepository(private val guestService: GuestService) :
    GuestRepository {

    // guest list responses cached per event and filter
    private val cache: InMemoryApiCache<GuestListResponse> = InMemoryApiCache()
    /**
     * Emits an event id each time that event's cached lists are dropped; as a publish relay it
     * replays nothing to subscribers that join later.
     */
    private val updateNotificationRelay: PublishRelay<String> = PublishRelay.create()

    private fun loadGuestListFromApi(
        eventId: String,
        retrieveAvatar: Boolean,
        includeSummary: Boolean,
        rsvpFilter: RSVPFilter
    ): Single<GuestListResponse> {

        AppLogger.log("""
            fetching from API:
                event:   $eventId
                avatars: $retrieveAvatar
                summary: $includeSummary
                filter:  $rsvpFilter
        """.trimIndent())

        // filter parameters that are not in use are passed as null
        val (firstFilter, secondFilter) = rsvpFilter.queryFilter
        // For a filter with no query filter, such as YES, all four key/value arguments are null;
        // NO_REPLY_DELIVERED sends guest_status "Not Yet Replied" as the first pair and
        // guest_status "sending" as the second.
        val (firstKey, firstValue) = Pair(firstFilter?.first, firstFilter?.second)
        val (secondKey, secondValue) = Pair(secondFilter?.first, secondFilter?.second)

        return guestService.getGuestList(eventId, retrieveAvatar, includeSummary, rsvpFilter.rsvpQuery, firstKey, firstValue, secondKey, secondValue)
    }

    private fun notifyUpdate(eventId: String) {
        AppLogger.log("notifying update for $eventId")
        updateNotificationRelay.accept(eventId)
    }

    /**
     * Drops the entry of every RSVP filter, not only the one in use, because a guest change can
     * move a guest between filtered lists; for example, event "42" loses "42_ALL", "42_YES" and
     * the rest. The relay fires even if nothing was cached.
     */
    private fun removeFromCache(eventId: String) {
        RSVPFilter.values().forEach { cache.remove(getCacheKey(eventId, it)) }
        notifyUpdate(eventId)
    }

    override fun getEventGuests(eventId: String, retrieveAvatar: Boolean, includeSummary: Boolean, rsvpFilter: RSVPFilter): Single<GuestListResponse> {

        // getOrPut returns the entry for this key along with whether it was just created, so only
        // the first caller per key starts an API request.
        with(cache.getOrPut(getCacheKey(eventId, rsvpFilter))) {

            return if (isNewEntry) {

                // The entry exists before the request finishes, so on error every entry of the
                // event is removed; the next call then makes a fresh request rather than reading
                // an entry that never got a value.
                loadGuestListFromApi(eventId, retrieveAvatar, includeSummary, rsvpFilter)
                    .doOnError { removeFromCache(eventId) }
                    .doOnSuccess { response ->
                        AppLogger.log("""
                            handling response from API:
                                event:  $eventId
                                filter: $rsvpFilter
                        """.trimIndent())

                        // Pushing the response into the entry's subject is what serves later
                        // callers of the same key.
                        entry.subject.onNext(response)
                    }
            } else {
                // Cache hit: takes the first value the subject delivers; the EMPTY default applies
                // only if the subject completes without emitting.
                entry.subject
                    .take(1)
                    .first(GuestListResponse.EMPTY)
            }
        }
    }

    override fun addGuestsToEvent(eventId: String, body: Collection<Guest>): Single<GuestsAddedResponse> {
        return guestService.createGuest(eventId, body)
            .doOnSuccess { removeFromCache(eventId) }
    }

    override fun getGuest(eventId: String, guestId: String): Single<RetrofitResponse<GuestResponse>> {
        return guestService.getGuest(eventId, guestId)
    }

    override fun deleteGuest(eventId: String, guestId: String): Completable {
        return guestService.deleteGuest(eventId, guestId)
            .doOnComplete { removeFromCache(eventId) }
    }

    override fun getGuests(eventId: String): Single<GuestListResponse> {
        // Asks for avatars and summary and leaves the RSVP filter to the interface's default.
        return getEventGuests(eventId, true, true)
    }

    override fun getEventVideoChatAccess(eventId: String, guestId: String): Single<EventVideoChatAccessResponse> {
        return guestService.getEventVideoChatAccess(eventId, guestId)
    }

    override fun updateGuestType(eventId: String, guestId: String, guestTypeBody: GuestTypeBody): Single<Response<Unit>> {
        return guestService.updateGuestType(eventId, guestId, guestTypeBody)
            .doOnSuccess { removeFromCache(eventId) }
    }

    override fun removeGuestFromEvent(eventId: String, guestId: String): Completable {
        return guestService.deleteGuest(eventId, guestId)
            .doOnComplete { removeFromCache(eventId) }
    }

    override fun updateGuest(eventId: String, guestId: String, body: GuestFieldChangeBody, isPrivate: Boolean?): Completable {
        return guestService.updateGuest(eventId, guestId, body, isPrivate)
            .doOnComplete { removeFromCache(eventId) }
    }

    override fun updateGuest(eventId: String, guest: Guest): Completable {
        // The Guest's adult and kid counts are converted with toInt, and isPrivate is passed as
        // null.
        val changeBody = GuestFieldChangeBody(rsvpResponse = guest.rsvpResponse, name = guest.name,
                numberOfAdults = guest.numberOfAdults.toInt(),
                numberOfKids = guest.numberOfKids.toInt())
        return updateGuest(eventId, guest.guestId, changeBody, null)
    }

    override fun updateTimesViewed(eventId: String, guestId: String): Completable {
        return guestService.eventViewed(eventId, guestId)
            .doOnComplete { removeFromCache(eventId) }
    }

    /**
     * Clears every entry without emitting on the relay, unlike removeFromCache.
     */
    override fun invalidateCache() {
        cache.clear()
    }

    override fun getUpdateNotificationObservable(): Observable<String> = updateNotificationRelay

    override fun getWhoIsComing(eventId: String, paginateBy: Int, pageIndex: Int): Single<WhoIsComing> {
        return guestService
                .whoIsComing(eventId, paginateBy, pageIndex)
                .map { it.whoIsComing }
    }

    override fun resend(eventId: String, guestId: String, toAddress: String?): Single<Guest> =
        (toAddress?.let {
            val body = ResentGuestDTO(it)
            // With an address, sends it in a ResentGuestDTO through resendGuestWithMessage,
            // falling back to plain resendGuest if that call returns null; without an address,
            // resendGuest is used directly. Either way the guest is unwrapped from the response
            // and the event's lists are invalidated on success.
            guestService.resendGuestWithMessage(eventId, guestId, body) ?: guestService.resendGuest(eventId, guestId)
        } ?: guestService.resendGuest(eventId, guestId)
            ).map { it.message.guest }.doOnSuccess { removeFromCache(eventId) }
}

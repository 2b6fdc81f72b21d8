/*
 * Declares the guest operations callers use for an event: fetching one guest or a list, adding,
 * resending, updating, deleting and removing guests, plus video chat access, paged attendance and
 * cache invalidation. Implementations decide where the data comes from;
 * getUpdateNotificationObservable exposes a stream of strings for change notices.
 */
package com.talrovo.android.repositories

import com.talrovo.android.legacy.api.data.GuestFieldChangeBody
import com.talrovo.android.legacy.api.data.GuestTypeBody
import com.talrovo.android.models.v3.event.EventVideoChatAccessResponse
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.models.v3.event.guests.GuestListResponse
import com.talrovo.android.models.v3.event.guests.GuestResponse
import com.talrovo.android.models.v3.event.guests.GuestsAddedResponse
import com.talrovo.android.models.v3.multi_response.Response
import com.talrovo.android.models.v4.invitation.guests.WhoIsComing
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response as RetrofitResponse

/**
 * Event guest operations; reads return Single and writes return Completable.
 */
interface GuestRepository {
    fun getGuests(eventId: String): Single<GuestListResponse>

    /**
     * Returns the raw Retrofit response, so callers check the status code and body themselves.
     */
    fun getGuest(eventId: String, guestId: String): Single<RetrofitResponse<GuestResponse>>

    fun addGuestsToEvent(eventId: String, body: Collection<Guest>): Single<GuestsAddedResponse>

    fun resend(eventId: String, guestId: String, toAddress: String? = null): Single<Guest>

    fun updateGuestType(
        eventId: String,
        guestId: String,
        guestTypeBody: GuestTypeBody
    ): Single<Response<Unit>>

    fun updateGuest(eventId: String, guest: Guest): Completable

    /**
     * Overload taking a field change body; isPrivate defaults to null.
     */
    fun updateGuest(eventId: String, guestId: String, body: GuestFieldChangeBody, isPrivate: Boolean? = null): Completable

    fun updateTimesViewed(eventId: String, guestId: String): Completable

    fun deleteGuest(eventId: String, guestId: String): Completable

    fun removeGuestFromEvent(eventId: String, guestId: String): Completable

    /**
     * By default requests avatars, the summary and every RSVP response.
     */
    fun getEventGuests(
        eventId: String,
        retrieveAvatar: Boolean = true,
        includeSummary: Boolean = true,
        rsvpFilter: RSVPFilter = RSVPFilter.ALL
    ): Single<GuestListResponse>

    fun getUpdateNotificationObservable(): Observable<String>

    fun getEventVideoChatAccess(eventId: String, guestId: String): Single<EventVideoChatAccessResponse>

    /**
     * Paged by paginateBy and pageIndex.
     */
    fun getWhoIsComing(eventId: String, paginateBy: Int, pageIndex: Int): Single<WhoIsComing>

    fun invalidateCache()
}

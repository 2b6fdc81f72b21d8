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
import io.reactivex.Completable as b_2
import io.reactivex.Observable as j_2
import io.reactivex.Single as q_2
import retrofit2.Response as t_2

/**
 * Event guest operations; reads return q_2 and writes return b_2.
 */
interface GuestRepository {
    fun getGuests(eventId: String): q_2<GuestListResponse>

    fun getGuest(eventId: String, guestId: String): q_2<t_2<GuestResponse>>

    fun addGuestsToEvent(eventId: String, body: Collection<Guest>): q_2<GuestsAddedResponse>

    /**
     * toAddress may be omitted and defaults to null.
     */
    fun resend(eventId: String, guestId: String, toAddress: String? = null): q_2<Guest>

    fun updateGuestType(
        eventId: String,
        guestId: String,
        guestTypeBody: GuestTypeBody
    ): q_2<Response<Unit>>

    fun updateGuest(eventId: String, guest: Guest): b_2

    /**
     * isPrivate may be omitted and defaults to null.
     */
    fun updateGuest(eventId: String, guestId: String, body: GuestFieldChangeBody, isPrivate: Boolean? = null): b_2

    fun updateTimesViewed(eventId: String, guestId: String): b_2

    fun deleteGuest(eventId: String, guestId: String): b_2

    fun removeGuestFromEvent(eventId: String, guestId: String): b_2

    /**
     * By default asks for avatars and the summary across every RSVP state; pass rsvpFilter to
     * narrow it.
     */
    fun getEventGuests(
        eventId: String,
        retrieveAvatar: Boolean = true,
        includeSummary: Boolean = true,
        rsvpFilter: RSVPFilter = RSVPFilter.ALL
    ): q_2<GuestListResponse>

    fun getUpdateNotificationObservable(): j_2<String>

    fun getEventVideoChatAccess(eventId: String, guestId: String): q_2<EventVideoChatAccessResponse>

    /**
     * Results come in pages chosen by paginateBy and pageIndex.
     */
    fun getWhoIsComing(eventId: String, paginateBy: Int, pageIndex: Int): q_2<WhoIsComing>

    fun invalidateCache()
}

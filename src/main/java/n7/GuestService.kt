/*
 * Declares Retrofit routes for an event's guests, all keyed by the event id and most also by a
 * guest id. Calls return RxJava Single or Completable values, so nothing goes over the network
 * until the caller subscribes.
 */
package n7

import com.talrovo.android.data.request.ResentGuestDTO
import com.talrovo.android.legacy.api.data.GuestFieldChangeBody
import com.talrovo.android.legacy.api.data.GuestTypeBody
import com.talrovo.android.models.v3.event.EventVideoChatAccessResponse
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.models.v3.event.guests.GuestListResponse
import com.talrovo.android.models.v3.event.guests.GuestResponse
import com.talrovo.android.models.v3.event.guests.GuestsAddedResponse
import com.talrovo.android.models.v3.multi_response.Response
import com.talrovo.android.models.v4.invitation.guests.WhoIsComingResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The backend's event guests, beside the event routes of EviteService. */
interface GuestService {
    /** [rsvp] lists the replies wanted, comma separated; each filter pair names a guest field and its value. */
    @GET("/api/v3/event/{event_id}/guests/")
    fun getGuestList(
        @Path("event_id") eventId: String,
        @Query("retrieve_avatar") retrieveAvatar: Boolean,
        @Query("include_summary") includeSummary: Boolean,
        @Query("rsvp") rsvp: String,
        @Query("first_filter_key") firstKey: String?,
        @Query("first_filter_value") firstValue: String?,
        @Query("second_filter_key") secondKey: String?,
        @Query("second_filter_value") secondValue: String?
    ): Single<GuestListResponse>

    /**
     * Takes a collection, so several guests can be added in one request.
     */
    @POST("/api/v3/event/{event_id}/guests/")
    fun createGuest(@Path("event_id") eventId: String, @Body guests: Collection<Guest>): Single<GuestsAddedResponse>

    /**
     * Wrapped in retrofit2.Response, so an HTTP error status arrives as a value the caller must
     * check instead of failing the Single.
     */
    @GET("/api/v3/event/{event_id}/guest/{guest_id}/")
    fun getGuest(@Path("event_id") eventId: String, @Path("guest_id") guestId: String): Single<retrofit2.Response<GuestResponse>>

    /**
     * A Completable reports only success or failure, with no body.
     */
    @DELETE("/api/v3/event/{event_id}/guest/{guest_id}/")
    fun deleteGuest(@Path("event_id") eventId: String, @Path("guest_id") guestId: String): Completable

    /**
     * When isPrivate is null, Retrofit leaves the is_private query out.
     */
    @PATCH("/api/v3/event/{event_id}/guest/{guest_id}/")
    fun updateGuest(
        @Path("event_id") eventId: String,
        @Path("guest_id") guestId: String,
        @Body body: GuestFieldChangeBody,
        @Query("is_private") isPrivate: Boolean?
    ): Completable

    /**
     * The result uses the app's multi_response Response, not Retrofit's.
     */
    @POST("/api/v3/event/{event_id}/guest/{guest_id}/update_guest_type")
    fun updateGuestType(@Path("event_id") eventId: String, @Path("guest_id") guestId: String, @Body body: GuestTypeBody): Single<Response<Unit>>

    /**
     * Marks the event as viewed by this guest and returns no body.
     */
    @POST("/api/v3/event/{event_id}/guest/{guest_id}/viewed/")
    fun eventViewed(@Path("event_id") eventId: String, @Path("guest_id") guestId: String): Completable

    @GET("/api/v3/event/{event_id}/guest/{guest_id}/video_chat_access/")
    fun getEventVideoChatAccess(@Path("event_id") eventId: String, @Path("guest_id") guestId: String): Single<EventVideoChatAccessResponse>

    /**
     * A v4 route that pages by size and page number rather than returning all guests at once.
     */
    @GET("/api/v4/module/{event_id}/who_is_coming/")
    fun whoIsComing(@Path("event_id") eventId: String, @Query("paginate_by") paginateBy: Int, @Query("page") page: Int): Single<WhoIsComingResponse>

    /**
     * Resends with no body.
     */
    @POST("/api/v3/event/{event_id}/guest/{guest_id}/resend/")
    fun resendGuest(@Path("event_id") eventId: String, @Path("guest_id") guestId: String): Single<Response<GuestResponse>>

    /**
     * Uses the same route as resendGuest but adds a ResentGuestDTO body.
     */
    @POST("/api/v3/event/{event_id}/guest/{guest_id}/resend/")
    fun resendGuestWithMessage(@Path("event_id") eventId: String, @Path("guest_id") guestId: String, @Body body: ResentGuestDTO): Single<Response<GuestResponse>>
}

/*
 * Declares three Retrofit calls on one event's greeting card, each returning an RxJava Single that
 * emits the decoded response once or fails. getCard and updateSendTime share one path and both
 * decode to SingleCardResponse, so a delivery-date change answers with the card as updated.
 */
package greetingcard

import com.talrovo.android.legacy.api.data.GreetingCardReactionBody
import com.talrovo.android.models.v3.GenericResponse
import com.talrovo.android.models.v3.event.SingleCardResponse
import com.talrovo.android.models.v3.event.UpdateGreetingCardTimePayload
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The greeting card routes: a card with a page of its recipients, its delivery date, and a recipient's reaction. */
internal interface GreetingCardService {
    /**
     * The page goes out as a query parameter, so page 2 requests this path with "?page=2" added.
     */
    @GET("/api/v3/event/{event_id}/greeting_card/")
    fun getCard(@Path("event_id") eventId: String, @Query("page") page: Int): Single<SingleCardResponse>

    @PUT("/api/v3/event/{event_id}/greeting_card/")
    fun updateSendTime(@Path("event_id") eventId: String, @Body payload: UpdateGreetingCardTimePayload): Single<SingleCardResponse>

    /**
     * The reaction is sent for one guest of the event, in the request body.
     */
    @POST("/api/v3/event/{event_id}/guest/{guest_id}/reaction/")
    fun react(@Path("event_id") eventId: String, @Path("guest_id") guestId: String, @Body body: GreetingCardReactionBody): Single<GenericResponse>
}

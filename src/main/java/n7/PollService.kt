/*
 * Declares Retrofit routes for creating, reading, replacing, deleting and acting on an event's
 * polls, each returning RxJava types that run on subscription.
 */
package n7

import com.talrovo.android.models.v3.event.poll.EventPollResponse
import com.talrovo.android.models.v3.event.poll.PollActionRequest
import com.talrovo.android.models.v3.event.poll.PollUpdateRequest
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The backend's event polls, beside the event routes of EviteService. */
interface PollService {
    /**
     * Posts to the plural collection path. All the other routes address one poll by its id.
     */
    @POST("/api/v3/event/{event_id}/polls/")
    fun createPoll(@Path("event_id") eventId: String, @Body body: PollUpdateRequest): Single<EventPollResponse>

    @GET("/api/v3/event/{event_id}/poll/{poll_id}/")
    fun getPoll(@Path("event_id") eventId: String, @Path("poll_id") pollId: String): Single<EventPollResponse>

    /**
     * Sends the same PollUpdateRequest body type as createPoll.
     */
    @PUT("/api/v3/event/{event_id}/poll/{poll_id}/")
    fun updatePoll(@Path("event_id") eventId: String, @Path("poll_id") pollId: String, @Body body: PollUpdateRequest): Single<EventPollResponse>

    /**
     * A Completable reports only success or failure, with no body.
     */
    @DELETE("/api/v3/event/{event_id}/poll/{poll_id}/")
    fun deletePoll(@Path("event_id") eventId: String, @Path("poll_id") pollId: String): Completable

    /** [action] is the wire string of a PollAction, such as "cast_vote". */
    @POST("/api/v3/event/{event_id}/poll/{poll_id}/{action}/")
    fun pollAction(@Path("event_id") eventId: String, @Path("poll_id") pollId: String, @Path("action") action: String, @Body body: PollActionRequest?): Single<EventPollResponse>
}

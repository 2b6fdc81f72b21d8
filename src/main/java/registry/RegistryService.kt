/*
 * Declares Retrofit routes for sponsored registries: the catalogue, what is offered for one event
 * type, an event's registries, and changing one registry item. Reads return a Single and the
 * change returns a Completable.
 */
package registry

import com.talrovo.android.flows.registry.sponsored.data.model.SponsoredRegistryMessage
import com.talrovo.android.flows.registry.sponsored.data.model.SponsoredRegistryPreview
import com.talrovo.android.models.v3.multi_response.Response
import com.talrovo.android.models.v3.registries.SponsoredRegistriesResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** The backend's sponsored registries: the sponsors' catalogue and the registries of an event. */
interface RegistryService {
    /** Each sponsor with the event types its registry is offered for. */
    @GET("/api/v3/registries/sponsored/")
    fun getSponsoredRegistries(): Single<SponsoredRegistriesResponse>

    /**
     * The registry previews offered for [eventType], wrapped in the backend's Response envelope.
     */
    @GET("/api/v3/registries/sponsored/{event_type}/")
    fun getAvailableRegistries(@Path("event_type") eventType: String): Single<Response<List<SponsoredRegistryPreview>>>

    @GET("/api/v3/event/{event_id}/registries/")
    fun getEventRegistries(@Path("event_id") eventId: String): Single<Response<SponsoredRegistryMessage>>

    /**
     * Sends [body] as a map of integer fields keyed by name; no content is read back, only
     * completion or failure.
     */
    @PUT("/api/v3/event/{event_id}/registry/{registry_id}/item/{item_id}/")
    fun updateRegistryItem(@Path("event_id") eventId: String, @Path("registry_id") registryId: String, @Path("item_id") itemId: String, @Body body: Map<String, Int>): Completable
}

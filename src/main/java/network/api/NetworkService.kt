/*
 * Declares the Retrofit HTTP calls: fetching init configuration and custom fonts, posting events,
 * timings, experiences and diagnostics, and a HEAD check of an icons URL. Relative paths resolve
 * against the Retrofit base URL, while @Url methods take a full address; all are suspend functions
 * called from a coroutine.
 */
package network.api

import network.diagnostics.DiagnosticRequest
import network.events.EventRequest
import network.model.NetworkExperienceResponse
import network.timings.TimingsRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface NetworkService {
    @GET("v1/init")
    suspend fun fetchInit(): NetworkInitResponse

    @POST("v2/events")
    suspend fun postEvents(
        @Header("rokt-session-id") sessionId: String?,
        @Body eventRequests: List<EventRequest>
    )

    @Headers("rokt-integration-type: msdk")
    @POST("v1/timings")
    suspend fun postTimings(
        @Header("rokt-session-id") sessionId: String?,
        @Header("rokt-page-id") pageId: String?,
        @Header("rokt-page-instance-guid") pageInstanceGuid: String?,
        @Body timingsRequest: TimingsRequest
    )

    /**
     * Returning Response lets callers read status and headers; a non-2xx reply does not throw
     * here.
     */
    @POST("v1/experiences")
    suspend fun postExperiences(
        @Header("rokt-session-id") sessionId: String?,
        @Body layoutRequest: LayoutRequest
    ): Response<NetworkExperienceResponse>

    @HEAD
    suspend fun fetchRoktIcons(
        @Url roktIconsUrl: String
    ): Response<Void>

    @POST("v1/diagnostics")
    suspend fun postDiagnostics(
        @Header("rokt-session-id") sessionId: String?,
        @Body diagnosticRequest: DiagnosticRequest
    )

    @Streaming
    @GET
    suspend fun fetchCustomFont(
        @Url customFontUrl: String
    ): ResponseBody
}

/*
 * Declares the suspending network calls the app needs: configuration, offers, feedback, events,
 * experience uploads, icons and custom fonts.
 */
package app.remote

import events.Event
import network.api.LayoutRequest
import fonts.CustomFontFile
import feedback.FeedbackRequest
import retrofit2.Response
import retrofit2.http.Url

interface RemoteDataSource {
    suspend fun fetchConfig(): NetworkConfigResponse?
    suspend fun fetchOffer(request: LayoutRequest?, token: String): NetworkExperienceResponse1?
    suspend fun submitFeedback(request: FeedbackRequest?, token: String)
    suspend fun sendEvent(
        event: Event?,
        endpoint: String,
        contentType: String,
        userAgent: String
    )
    suspend fun uploadExperiences(experiences: ArrayList<Experience>?, token: String)
    suspend fun fetchRoktIcons(@Url roktIconsUrl: String): Response<Void>?
    suspend fun fetchCustomFont(@Url customFontUrl: String): CustomFontFile?
}

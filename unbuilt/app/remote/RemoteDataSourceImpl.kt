/*
 * Implements the remote data source by forwarding each call to the API on the injected I/O
 * dispatcher. The API is held in a dagger.Lazy, so it is created on the first get() and that
 * instance is reused afterward. Nothing here catches errors, so network and HTTP failures
 * propagate to the caller.
 */
package app.remote

import events.Event
import network.api.RoktApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import network.api.LayoutRequest
import fonts.CustomFontFile
import feedback.FeedbackRequest
import retrofit2.Response

class RemoteDataSourceImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val roktApi: dagger.Lazy<RoktApi>) : RemoteDataSource {

    override suspend fun fetchCustomFont(customFontUrl: String): CustomFontFile? {
        return withContext(ioDispatcher) {
            roktApi.get().getCustomFont(customFontUrl)
        }
    }

    override suspend fun fetchRoktIcons(roktIconsUrl: String): Response<Void>? {
        return withContext(ioDispatcher) {
            roktApi.get().getRoktIcons(roktIconsUrl)
        }
    }

    override suspend fun fetchConfig(): NetworkConfigResponse? {
        return withContext(ioDispatcher) {
            // The three arguments are all passed as null.
            roktApi.get().getConfig(null, null, null)
        }
    }

    /**
     * Returns nothing; any result of the API call is discarded once the dispatcher switch
     * completes.
     */
    override suspend fun sendEvent(event: Event?, endpoint: String, contentType: String, userAgent: String) {
        withContext(ioDispatcher) {
            roktApi.get().sendEvent(event, endpoint, contentType, userAgent)
        }
    }

    override suspend fun fetchOffer(request: LayoutRequest?, token: String): NetworkExperienceResponse1? {
        return withContext(ioDispatcher) {
            roktApi.get().getOffer(request, token)
        }
    }

    override suspend fun submitFeedback(request: FeedbackRequest?, token: String) {
        withContext(ioDispatcher) {
            roktApi.get().postFeedback(request, token)
        }
    }

    override suspend fun uploadExperiences(experiences: ArrayList<Experience>?, token: String) {
        withContext(ioDispatcher) {
            roktApi.get().postExperience(experiences, token)
        }
    }
}

/*
 * Collects responses from the execute pipeline and sends each one down one of two rendering paths.
 * It first records event timestamps for the response, then stamps the end time for executeId and
 * reads the start and end times back from the execute state bag. A "placements" response is mapped
 * to a domain model and handed, with transformed widgets, to legacyExecute2Step when an event
 * callback exists or to legacyExecute otherwise. Any other response hides loading indicators, may
 * refresh the cache, sends three load signals and passes its data to executeUxHelper. Exceptions
 * inside the try are reported through legacyExecute as an ErrorResult, and each outcome records
 * the elapsed time in roktAnalyticsMap from a separately launched coroutine.
 */
package com.raltetia.roktsdk

import android.graphics.Typeface
import ha.PartnerAppConfigMode
import ha.PartnerCacheConfig
import event.SignalType
import app.raltetia.widget.FontLoader
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import model.ExperienceDetails
import network.model.PartnerExperienceResponse
import result.ErrorResult
import result.Success

/**
 * FlowCollector for the primary pipeline in [RoktInternalImplementation.execute].
 * Each emitted [PartnerExperienceResponse] is processed: timestamps are captured,
 * the response is transformed, and the appropriate callbacks are fired.
 */
internal class RoktInternalImplementationExecuteCollector(
    private val implementation: RoktInternalImplementation,
    private val executeId: String,
    private val scope: CoroutineScope,
    private val callbackReference: WeakReference<Rokt.RoktCallback>?,
    private val viewName: String,
    private val attributes: Map<String, String>,
    private val partnerCacheConfig: PartnerCacheConfig?,
    private val timeStampedViewName: String?,
    private val partnerAppConfigMode: PartnerAppConfigMode?,
    private val fontTypefaces: Map<String, WeakReference<Typeface>>?,
    private val placeholders: Map<String, WeakReference<Widget>>,
    private val callback: Rokt.RoktCallback?,
    private val eventCallback: Rokt.RoktEventCallback?,
) : FlowCollector<PartnerExperienceResponse> {

    override suspend fun emit(response: PartnerExperienceResponse) {
        // Runs outside the try, so an exception here propagates to the flow instead of being
        // reported as an ErrorResult.
        implementation.captureEventTimeStamps(response)
        try {
            // Must come before the reads below so that eventEndTimeStamp reflects this response;
            // both reads give null when no state bag exists for executeId.
            implementation.updateEventEndTimestamp(executeId)

            val eventStartTimestamp = implementation.applicationStateRepository
                .getExecuteStateBag(executeId)?.eventStartTimestamp
            val eventEndTimeStamp = implementation.applicationStateRepository
                .getExecuteStateBag(executeId)?.eventEndTimeStamp

            // Only the exact header "placements" takes the mapped-model path; every other value
            // falls through to the UX helper path.
            when (response.experienceTypeHeader) {
                "placements" -> {
                    val mappedResponse =
                        implementation.domainMapper.map(response)
                    // A null mapping counts as a failure: the fail analytics key is recorded and
                    // legacyExecute gets no widgets and an ErrorResult.
                    if (mappedResponse != null) {
                        // Launched on scope, so emit does not wait for the elapsed time to be
                        // stored, and the entry may land after the callbacks run.
                        scope.launch { implementation.roktAnalyticsMap[RoktAnalyticsAttributes.ROKT_PLCMT_LOAD_COMPLETE] = implementation.getEventElapsedTime().toString() }
                        val experienceDetails = ExperienceDetails(
                            experienceModel = mappedResponse,
                            eventStartTimestamp = eventStartTimestamp,
                            eventEndTimestamp = eventEndTimeStamp,
                            fontTypefaces = fontTypefaces,
                        )
                        val transformWidgets = implementation.transformWidgets(placeholders)
                        // The event-callback variant is chosen whenever eventCallback is set;
                        // callback goes to both variants and may itself be null.
                        if (eventCallback != null) {
                            implementation.legacyExecute2Step(
                                viewName,
                                attributes,
                                callback,
                                transformWidgets,
                                eventCallback,
                                roktResult = Success(experienceDetails),
                            )
                        } else {
                            implementation.legacyExecute(
                                viewName,
                                attributes,
                                callback,
                                transformWidgets,
                                roktResult = Success(experienceDetails),
                            )
                        }
                    } else {
                        scope.launch { implementation.roktAnalyticsMap[RoktAnalyticsAttributes.ROKT_PLCMT_LOAD_FAIL] = implementation.getEventElapsedTime().toString() }
                        implementation.legacyExecute(
                            viewName,
                            attributes,
                            callback,
                            null,
                            roktResult = ErrorResult(Exception("Error Transforming placements")),
                        )
                    }
                }

                else -> {
                    // Hide the loading indicator for the callback and all registered listeners.
                    callbackReference?.get()?.onShouldHideLoadingIndicator()
                    // Every listener registered under viewName gets HideLoadingIndicator, as well
                    // as the weakly held callback if it is still reachable.
                    implementation.applicationStateRepository.getAllEventListener(viewName)
                        .forEach {
                            it.onEvent(RoktEvent.HideLoadingIndicator)
                        }

                    // Cache handling
                    if (response.fromCache) {
                        // Runs only for responses that came from cache, keyed by viewName with the
                        // current attributes and cache config.
                        implementation.handleExperienceCache(
                            identifier = viewName,
                            attributes = attributes,
                            partnerCacheConfig = partnerCacheConfig,
                        )
                    }

                    // Signal repository tracking.
                    val sessionId = response.sessionId
                    val pageInstanceGuid = response.pageContext.pageInstanceGuid
                    val pageId = response.pageContext.token

                    // All three signals share the session and page identifiers; Initialize and
                    // LoadStart carry the start timestamp while LoadComplete below carries the end
                    // timestamp, so together they bracket the load.
                    implementation.roktEventRepository.signal(
                        SignalType.SignalInitialize,
                        sessionId,
                        pageInstanceGuid,
                        pageId,
                        eventStartTimestamp,
                    )

                    implementation.roktEventRepository.signal(
                        SignalType.SignalLoadStart,
                        sessionId,
                        pageInstanceGuid,
                        pageId,
                        eventStartTimestamp,
                    )

                    implementation.roktEventRepository.signal(
                        SignalType.SignalLoadComplete,
                        sessionId,
                        pageInstanceGuid,
                        pageId,
                        eventEndTimeStamp,
                    )

                    // Bundles the collector's execute configuration so that executeUxHelper
                    // receives it as one value.
                    val partnerData = PartnerDataInfo(
                        executeId = executeId,
                        viewName = viewName,
                        attributes = attributes,
                        timeStampedViewName = timeStampedViewName,
                        partnerAppConfigMode = partnerAppConfigMode,
                        partnerCacheConfig = partnerCacheConfig,
                    )

                    // Hand the supplied typefaces to the font store.
                    if (fontTypefaces != null) {
                        (implementation.appProvider.fontFamilyStore as FontLoader).fontTypefaces = fontTypefaces
                    }

                    implementation.executeUxHelper(
                        partnerData = partnerData,
                        plugins = response.plugins,
                        sessionId = sessionId,
                        placeholders = placeholders,
                        partnerAppConfigMode = partnerAppConfigMode,
                        callbackReference = callbackReference,
                    )
                }
            }
        } catch (e: Exception) {
            // Reached by any exception thrown after the timestamp capture, including from either
            // legacy execute call or the UX helper; the API error key gets the elapsed time and
            // the caller gets the exception wrapped in ErrorResult.
            scope.launch { implementation.roktAnalyticsMap[RoktAnalyticsAttributes.ROKT_API_ERROR] = implementation.getEventElapsedTime().toString() }
            implementation.legacyExecute(
                viewName,
                attributes,
                callback,
                null,
                roktResult = ErrorResult(e),
            )
        }
    }
}

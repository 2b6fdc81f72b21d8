/*
 * Handles a fetched experience for the view model. A layouts response first restores sent events
 * and reports a cache hit when it came from cache. It is then stored, timestamped and announced
 * with load events, the loading indicator is hidden, and success handling is launched. Any other
 * type clears timings and ends as a NO_OFFERS failure.
 */
package com.raltetia.roktsdk

import network.model.PartnerExperienceResponse

internal class LayoutResponseHandler(private val model: RoktViewModel) : (PartnerExperienceResponse) -> Unit {
    override operator fun invoke(response: PartnerExperienceResponse) {
        when (response.experienceTypeHeader) {
            "layouts" -> {
                if (response.fromCache) {
                    model.restoreEvents()
                    model.reportCacheHit()
                }
                model.layoutModel = response
                model.captureEventTimeStamps(response)
                model.applicationStateRepository
                    .getExecuteStateBag(model.partnerInfo.executeId)
                    ?.eventEndTimeStamp = System.currentTimeMillis()
                model.sendLoadEvents(response)
                model.eventsCallback?.onShouldHideLoadingIndicator()
                model.roktEventListeners.forEach { it.onEvent(RoktEvent.HideLoadingIndicator) }
                model.safeLaunch {
                    model.handleSuccessResponse(response)
                }
            }
            else -> {
                model.safeLaunchWithCatch {
                    model.timingsRepository.clearTimings()
                }
                model.handleResponseFailure(Rokt.UnloadReasons.NO_OFFERS)
                model.roktEventListeners.forEach { it.onEvent(RoktEvent.PlacementFailure()) }
            }
        }
    }
}

/*
 * Handles a failed execute: clears event timestamps, sends timings, reports the error through the
 * legacy path, and tells the view's listeners about the placement failure.
 */
package com.raltetia.roktsdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import result.ErrorResult

internal suspend fun RoktInternalImplementation.handleExecuteFailure(
    scope: CoroutineScope,
    viewName: String,
    attributes: Map<String, String>,
    callback: Rokt.RoktCallback,
    timeStampedViewName: String,
    e: Throwable,
) {
    captureEventTimeStamps(null)
    // Launched on the given scope, so sending timings does not hold up the callback or listeners.
    scope.launch {
        sendTimings()
    }
    legacyExecute(
        viewName = viewName,
        attributes = attributes,
        callback = callback,
        placementContext = null,
        experienceResult = ErrorResult(e),
    )
    applicationStateRepository.getAllEventListener(viewName)
        .forEach { listener -> listener.onEvent(RoktEvent.PlacementFailure()) }
    // Cleared under the timestamped name, not the plain viewName.
    applicationStateRepository.clearExecuteLifecycle(timeStampedViewName)
}

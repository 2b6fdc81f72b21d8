/*
 * Records the execute start time, then asks for a loading indicator.
 */
package com.raltetia.roktsdk

import java.lang.ref.WeakReference

internal suspend fun RoktInternalImplementation.notifyExecuteStarted(
    callbackReference: WeakReference<Rokt.RoktCallback>?,
    viewName: String,
) {
    timingsRepository.apply { startTimeMillis = clock.currentTimeMillis() }
    // When the reference is null or cleared, only the listeners are notified.
    callbackReference?.get()?.onShouldShowLoadingIndicator()
    applicationStateRepository.getAllEventListener(viewName)
        .forEach { listener ->
            listener.onEvent(RoktEvent.ShowLoadingIndicator)
        }
}

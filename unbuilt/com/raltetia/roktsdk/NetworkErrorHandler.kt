/*
 * On a network error, clears timings in the background and reports failure with NETWORK_ERROR.
 */
package com.raltetia.roktsdk

internal class NetworkErrorHandler(private val model: RoktViewModel) : () -> Unit {
    override operator fun invoke() {
        model.safeLaunchWithCatch {
            model.timingsRepository.clearTimings()
        }

        model.handleResponseFailure(Rokt.UnloadReasons.NETWORK_ERROR)
    }
}

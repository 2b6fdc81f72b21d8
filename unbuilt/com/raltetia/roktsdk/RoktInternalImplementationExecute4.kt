package com.raltetia.roktsdk

/**
 * Coroutine block in [RoktInternalImplementation.execute] that invokes
 * [RoktInternalImplementation.sendTimings].
 */
internal class RoktInternalImplementationExecute4(
    private val implementation: RoktInternalImplementation,
) {
    /**
     * Suspends until sendTimings returns and does no other work.
     */
    suspend fun run() {
        implementation.sendTimings()
    }
}

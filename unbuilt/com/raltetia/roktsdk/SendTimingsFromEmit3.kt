/*
 * Sends timings by calling sendTimings directly, with no added steps.
 */
package com.raltetia.roktsdk

internal suspend fun RoktInternalImplementation.sendTimingsFromEmit3() {
    sendTimings()
}

/*
 * Sends timings through a direct call to sendTimings and nothing else.
 */
package com.raltetia.roktsdk

internal suspend fun RoktInternalImplementation.sendTimingsFromEmit5() {
    sendTimings()
}

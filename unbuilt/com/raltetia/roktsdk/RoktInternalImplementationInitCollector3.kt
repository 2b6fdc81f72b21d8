/*
 * Passes each emitted LegacyInitConfig to RoktLegacy.init along with the tag id, the optional app
 * version and the Application held since construction.
 */
package com.raltetia.roktsdk

import android.app.Application
import kotlinx.coroutines.flow.FlowCollector
import legacy.LegacyInitConfig

internal class RoktInternalImplementationInitCollector3(
    private val roktTagId: String,
    private val appVersion: String?,
    private val application: Application,
) : FlowCollector<LegacyInitConfig> {

    override suspend fun emit(value: LegacyInitConfig) {
        RoktLegacy.init(roktTagId, appVersion, application, value)
    }
}

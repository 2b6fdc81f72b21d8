/*
 * Forwards each emitted LegacyInitConfig to RoktLegacy.init together with the tag id, the optional
 * app version and the activity supplied at construction.
 */
package com.raltetia.roktsdk

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector
import legacy.LegacyInitConfig

internal class RoktInternalImplementationInitCollector1(
    private val roktTagId: String,
    private val appVersion: String?,
    private val activity: Activity,
) : FlowCollector<LegacyInitConfig> {

    override suspend fun emit(value: LegacyInitConfig) {
        RoktLegacy.init(roktTagId, appVersion, activity, value)
    }
}

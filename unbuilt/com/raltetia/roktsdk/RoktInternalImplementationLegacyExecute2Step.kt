/*
 * Runs the two-step legacy execute for an experience model that is already built. It converts the
 * public callback into a legacy one and wraps the optional event callback as the onEvent handler.
 */
package com.raltetia.roktsdk

import java.lang.ref.WeakReference
import result.ExperienceModel

internal class RoktInternalImplementationLegacyExecute2Step(
    private val viewName: String,
    private val attributes: Map<String, String>,
    private val callback: Rokt.RoktCallback?,
    private val placeholders: Map<String, WeakReference<WidgetLegacy>>,
    private val experienceModel: ExperienceModel,
    private val implementation: RoktInternalImplementation,
    private val roktEventCallback: Rokt.RoktEventCallback?
) {
    suspend fun run() {
        // When callback is null no conversion happens, and execute2Step receives a null callback.
        val internalCallback: RoktLegacy.RoktLegacyCallback? = callback?.let {
            val legacyCallback = implementation.convertToLegacyCallback(it, viewName)
            // Each converted callback is kept in legacyCallbacks on the implementation after
            // conversion.
            implementation.legacyCallbacks.add(legacyCallback)
            legacyCallback
        }
        RoktLegacy.execute2Step(
            viewName = viewName,
            attributes = attributes,
            callback = internalCallback,
            placeholders = placeholders,
            onEvent = RoktInternalImplementationLegacyExecute2Step22(roktEventCallback),
            experienceModel = experienceModel
        )
    }
}

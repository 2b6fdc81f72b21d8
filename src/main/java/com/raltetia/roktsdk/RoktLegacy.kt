/*
 * Holds the earlier engine's process-wide settings in a singleton whose properties only its own
 * setters and init can change. It starts with the Prod environment, the Android framework type,
 * and no tag id or event callback. Each setter replaces one value, so the last call wins whatever
 * its order relative to init.
 */
package com.raltetia.roktsdk

import android.content.Context
import java.lang.ref.WeakReference
import network.model.PartnerExperienceResponse

/**
 * The entry of the earlier ("placements") engine. Its engine, the legacy widgets and their view
 * models, is not in the tree: this keeps the settings it is handed, and an execute, which it
 * cannot show, ends with NO_WIDGET.
 */
object RoktLegacy {

    var roktTagId: String? = null
        private set
    var environment: Environment = Environment.Prod
        private set
    var frameworkType: SdkFrameworkType = SdkFrameworkType.Android
        private set
    var roktEventCallback: Rokt.RoktEventCallback? = null
        private set

    fun init(roktTagId: String, appVersion: String, context: Context) {
        this.roktTagId = roktTagId
    }

    fun execute(
        viewName: String,
        attributes: Map<String, String>?,
        callback: RoktLegacyCallback,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        experienceModel: PartnerExperienceResponse?,
    ) {
        // The reason is reported on the caller's thread before execute returns;
        // onShouldShowLoadingIndicator and onLoad are not called first.
        callback.onUnload(UnloadReasons.NO_WIDGET)
    }

    fun setRoktEventCallback(roktEventCallback: Rokt.RoktEventCallback) {
        this.roktEventCallback = roktEventCallback
    }

    fun setEnvironment(environment: Environment) {
        this.environment = environment
    }

    fun setFrameworkType(frameworkType: SdkFrameworkType) {
        this.frameworkType = frameworkType
    }

    interface RoktLegacyCallback {
        fun onLoad()
        fun onUnload(reason: UnloadReasons)
        fun onShouldShowLoadingIndicator()
        fun onShouldHideLoadingIndicator()
        fun onOfferEngagement(id: String)
        fun onPositiveEngagement(id: String)
        fun onFirstPositiveEngagement(id: String, roktEventHandler: RoktLegacyEventHandler)
        fun onPlacementClosed(id: String)
        fun onPlacementCompleted(id: String)
        fun onPlacementFailure(id: String?)
        fun onPlacementInteractive(id: String)
        fun onPlacementReady(id: String)
    }

    fun interface RoktLegacyEventHandler {
        fun setFulfillmentAttributes(attributes: Map<String, String>)
    }

    /**
     * Separate from Rokt.UnloadReasons despite the shared constant names and holds only three
     * values, so a reason passed between the two objects must be mapped by name.
     */
    enum class UnloadReasons { UNKNOWN, NO_WIDGET, INIT_FAILED }

    /**
     * Lacks the TestDcui case of Rokt.Environment.
     */
    sealed class Environment {
        object Prod : Environment()
        object ProdDemo : Environment()
        object Stage : Environment()
        object Test : Environment()
        data class Custom(val url: String) : Environment()
    }

    enum class SdkFrameworkType { Android, Cordova, Flutter, ReactNative, Maui }
}

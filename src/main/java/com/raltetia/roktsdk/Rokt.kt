package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow

/**
 * The offers SDK's public entry point. Java callers reach it as `Rokt.INSTANCE`.
 */
object Rokt {

    internal val roktImplementation = RoktInternalImplementation()

    /**
     * Initialises the SDK for the partner's tag id; [callback] hears whether init succeeded.
     */
    @JvmOverloads
    fun init(
        roktTagId: String,
        appVersion: String,
        application: Application,
        fontPostScriptNames: Set<String> = setOf(),
        fontFilePathMap: Map<String, String> = mapOf(),
        callback: RoktInitCallback? = null,
    ) {
        roktImplementation.init(roktTagId, appVersion, application, fontPostScriptNames, fontFilePathMap, callback)
    }

    /**
     * As the Application form, and the activity is the one placements are shown over.
     */
    @JvmOverloads
    fun init(
        roktTagId: String,
        appVersion: String,
        activity: Activity,
        fontPostScriptNames: Set<String> = setOf(),
        fontFilePathMap: Map<String, String> = mapOf(),
        callback: RoktInitCallback? = null,
    ) {
        roktImplementation.init(roktTagId, appVersion, activity, fontPostScriptNames, fontFilePathMap, callback)
    }

    /**
     * Asks for the layouts of [viewName] with [attributes]; embedded layouts go into the
     * [placeholders] widget whose key is their target element.
     */
    @JvmOverloads
    fun execute(
        viewName: String,
        attributes: Map<String, String>,
        callback: RoktCallback,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        eventCallback: RoktEventCallback? = null,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
        config: RoktConfig? = null,
    ) {
        roktImplementation.execute(viewName, attributes, callback, placeholders, eventCallback, fontTypefaces, config = config)
    }

    @JvmOverloads
    fun execute2Step(
        viewName: String,
        attributes: Map<String, String>,
        callback: RoktCallback,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        roktEventCallback: RoktEventCallback,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
        config: RoktConfig? = null,
    ) {
        roktImplementation.execute2Step(viewName, attributes, callback, placeholders, roktEventCallback, fontTypefaces, config)
    }

    /**
     * The events of the placements shown for [viewName].
     */
    fun events(viewName: String): Flow<RoktEvent> = roktImplementation.events(viewName)

    /**
     * Closes the placements that are shown; before init there are none.
     */
    fun close() {
        if (roktImplementation.isInitCalled()) roktImplementation.close()
    }

    /**
     * Chooses the backend; it takes effect at the next [init].
     */
    fun setEnvironment(environment: Environment) {
        roktImplementation.setEnvironment(environment)
    }

    /**
     * Takes effect at the next [init].
     */
    fun setFrameworkType(frameworkType: SdkFrameworkType) {
        roktImplementation.setFrameworkType(frameworkType)
    }

    interface RoktCallback {
        fun onLoad()
        fun onUnload(reason: UnloadReasons)
        fun onShouldShowLoadingIndicator()
        fun onShouldHideLoadingIndicator()
    }

    enum class UnloadReasons {
        NO_OFFERS, FINISHED, NETWORK_ERROR, NO_WIDGET, INIT_FAILED, UNKNOWN_PLACEHOLDER, UNKNOWN
    }

    fun interface RoktEventCallback {
        fun onEvent(eventType: RoktEventType, roktEventHandler: RoktEventHandler)
    }

    fun interface RoktEventHandler {
        fun setFulfillmentAttributes(attributes: Map<String, String>)
    }

    enum class RoktEventType {
        FirstPositiveEngagement
    }

    fun interface RoktInitCallback {
        fun onInitComplete(success: Boolean)
    }

    sealed class Environment {
        object Prod : Environment()
        object ProdDemo : Environment()
        object Stage : Environment()
        object Test : Environment()
        object TestDcui : Environment()
        data class Custom(val url: String) : Environment()
    }

    enum class SdkFrameworkType {
        Android, Cordova, Flutter, ReactNative, Maui
    }
}

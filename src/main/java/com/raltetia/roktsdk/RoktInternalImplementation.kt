/*
 * Coordinates the SDK's entry points: init builds a dependency component, injects this object's
 * fields and runs the init request flow, and execute requests a layout and shows each returned
 * plugin as an overlay activity or inside a partner placeholder. Event listeners registered before
 * initialisation wait in a local map that is handed to the component, and later ones go to the
 * application state repository. Environment and framework type are read only while the component
 * is built, so they take effect only if set before init. Execute waits for a still running init
 * job, and each run is tracked by a state bag keyed by a unique execute id.
 */
package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import androidx.lifecycle.Lifecycle
import com.raltetia.roktsdk.di.application.AppProvider
import com.raltetia.roktsdk.di.application.DaggerApplicationComponent
import com.raltetia.roktsdk.ui.overlay.OverlayActivity
import core.ApplicationModule
import data.EventRepositoryImpl
import data.LayoutRepositoryImpl
import app.raltetia.di.RoktDependencies
import diagnostics.Severity
import data.DiagnosticRepository
import data.DomainMapper
import data.EventRepository
import data.LayoutRepository
import data.TimingsRepository
import events.EventType
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ha.ColorMode
import ha.PartnerAppConfig
import ha.PartnerAppConfigMode
import ha.PartnerCacheConfig
import ha.SdkFeatureFlags
import ha.InitState
import network.model.DisplayPreset
import network.model.NetworkPluginContainerV2
import network.model.PartnerExperienceResponse

internal class RoktInternalImplementation {

    @Inject
    internal lateinit var activityLifeCycleObserver: ActivityLifeCycleObserver

    @Inject
    internal lateinit var applicationStateRepository: ApplicationStateRepository

    @Inject
    internal lateinit var deviceConfigurationProvider: DeviceConfigurationProvider

    @Inject
    internal lateinit var domainMapper: DomainMapper

    @Inject
    internal lateinit var initRequestHandler: InitRequestHandler

    @Inject
    internal lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    internal lateinit var mainDispatcher: CoroutineDispatcher

    @Inject
    internal lateinit var roktCoroutineApplicationScope: CoroutineScope

    @Inject
    internal lateinit var roktDiagnosticRepository: DiagnosticRepository

    @Inject
    internal lateinit var roktEventRepository: EventRepository

    @Inject
    internal lateinit var roktLayoutRepository: LayoutRepository

    @Inject
    internal lateinit var roktSdkConfig: SdkFeatureFlags

    @Inject
    internal lateinit var timingsRepository: TimingsRepository

    /**
     * Assigned only after inject(this) has run, so once it is initialised the injected fields are
     * too; isInitCalled relies on this ordering.
     */
    lateinit var appProvider: AppProvider
        private set

    /**
     * Null falls into the Prod branch of getApiBaseUrl, and getTestEnvironmentHeader returns
     * "layouts" for it.
     */
    private var environment: Rokt.Environment? = null

    /**
     * Kept so that execute can join an init that is still running instead of failing at once.
     */
    private var initJob: Job? = null

    /**
     * Guarded by synchronized(this) in nextExecuteId, because execute can be called from several
     * threads.
     */
    private var lastExecuteId = 0L

    /**
     * Holds listeners keyed by time-stamped view name while the SDK is not initialised; the same
     * map is passed to the component as roktEventListenerMap and is scanned by substring on the
     * init-completion and execute failure paths.
     */
    private var eventListeners = mutableMapOf<String, RoktEventListener>()

    /**
     * Holds a strong reference to each legacy callback wrapper handed to RoktLegacy.
     */
    private val legacyCallbacks = mutableListOf<RoktLegacy.RoktLegacyCallback>()

    /**
     * Only read while init builds PartnerAppConfig, so a change after init does not reach the
     * current component.
     */
    private var frameworkType: Rokt.SdkFrameworkType = Rokt.SdkFrameworkType.Android

    /**
     * Activity variant of init; besides everything the Application variant does, it also records
     * the activity as current, which execute needs before it will show anything.
     */
    internal fun init(
        roktTagId: String,
        appVersion: String,
        activity: Activity,
        fontPostScriptNames: Set<String> = setOf(),
        fontFilePathMap: Map<String, String> = mapOf<String, String>(),
        callback: Rokt.RoktInitCallback? = null,
    ) {
        // Must run first: it creates the component and injects every field used below, including
        // timingsRepository and initRequestHandler.
        initializeAppProvider(
            activity.application,
            PartnerAppConfig(
                activity.application.packageName,
                appVersion,
                roktTagId,
                getFrameworkTypeString(frameworkType),
            ),
            fontFilePathMap = fontFilePathMap
        )
        timingsRepository.initStartTimeStamp = System.currentTimeMillis()
        roktCoroutineApplicationScope.launch(
            mainDispatcher,
        ) {
            // RoktLegacy.init runs once for each value the init flow emits, on the main
            // dispatcher.
            initRequestHandler.init(fontPostScriptNames, fontFilePathMap).collect {
                RoktLegacy.init(roktTagId, appVersion, activity)
            }
        }.also {
            initJob = it
            // The completion handler runs on success, failure and cancellation alike; success
            // needs both a completed job with no cause and an INITIALZED state, so a flow that
            // ends normally without setting that state still reports false.
            it.invokeOnCompletion { cause ->
                timingsRepository.initEndTimeStamp = System.currentTimeMillis()
                val isInitSuccessful = isSdkInitialised() && cause == null

                // Only pending listeners whose key contains "DEFAULT_ROKT_INIT_EVENT" get
                // InitComplete; listeners registered after initialisation live in the repository
                // and are not reached here.
                eventListeners
                    .filter { it.key.contains("DEFAULT_ROKT_INIT_EVENT") }
                    .forEach { (_, value) ->
                        value.onEvent(RoktEvent.InitComplete(isInitSuccessful))
                    }
                callback?.onInitComplete(isInitSuccessful)
            }
        }
        // Set after the init job is launched; execute later checks that this activity is still
        // alive through the weak reference.
        applicationStateRepository.setCurrentActivity(WeakReference(activity))
    }

    /**
     * Same sequence as the Activity variant, but no current activity is recorded here, so execute
     * depends on one being set elsewhere, for example by the lifecycle observer.
     */
    internal fun init(
        roktTagId: String,
        appVersion: String,
        application: Application,
        fontPostScriptNames: Set<String> = setOf(),
        fontFilePathMap: Map<String, String> = mapOf<String, String>(),
        callback: Rokt.RoktInitCallback? = null,
    ) {
        initializeAppProvider(
            application,
            PartnerAppConfig(
                application.packageName,
                appVersion,
                roktTagId,
                getFrameworkTypeString(frameworkType),
            ),
            fontFilePathMap = fontFilePathMap
        )
        timingsRepository.initStartTimeStamp = System.currentTimeMillis()
        roktCoroutineApplicationScope.launch(
            mainDispatcher,
        ) {
            initRequestHandler.init(fontPostScriptNames, fontFilePathMap).collect {
                RoktLegacy.init(roktTagId, appVersion, application)
            }
        }.also {
            initJob = it
            it.invokeOnCompletion { cause ->
                timingsRepository.initEndTimeStamp = System.currentTimeMillis()
                val isInitSuccessful = isSdkInitialised() && cause == null

                eventListeners
                    .filter { it.key.contains("DEFAULT_ROKT_INIT_EVENT") }
                    .forEach { (_, value) ->
                        value.onEvent(RoktEvent.InitComplete(isInitSuccessful))
                    }
                callback?.onInitComplete(isInitSuccessful)
            }
        }
    }

    /**
     * Builds a fresh component on each call, so calling init again replaces every injected field
     * and the appProvider.
     */
    private fun initializeAppProvider(
        application: Application,
        appConfig: PartnerAppConfig,
        fontFilePathMap: Map<String, String>,
    ) {
        lateinit var appProvider: AppProvider
        val applicationModule = ApplicationModule(application, fontFilePathMap)
        // The API base URL and header segment are computed now from environment, which is why
        // setEnvironment has to come before init.
        DaggerApplicationComponent.factory().create(
            applicationModule,
            RoktDependencies(
                applicationModule,
                appConfig,
                getApiBaseUrl(),
                getTestEnvironmentHeader(),
            ),
            roktEventListenerMap = eventListeners,
        ).also {
            // inject(this) fills the lateinit fields before this.appProvider is assigned, so
            // isInitCalled does not report true while the fields are still empty.
            it.inject(this)
            appProvider = it
        }
        this.appProvider = appProvider

        // Stopping before starting means a repeated init goes through stop then start on the same
        // observer rather than only adding another start.
        activityLifeCycleObserver.stopObserving(application)
        activityLifeCycleObserver.startObserving(application)
    }

    /**
     * Public layout request: if init was never called it fails synchronously, otherwise it does
     * all work in a coroutine on the main dispatcher.
     */
    internal fun execute(
        viewName: String,
        attributes: Map<String, String>?,
        callback: Rokt.RoktCallback? = null,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        eventCallback: Rokt.RoktEventCallback? = null,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
        timeStampedViewName: String? = null,
        config: RoktConfig? = null,
    ) {
        // Held weakly so a pending execute does not keep the partner's callback, and whatever it
        // references, alive.
        val callbackRef = callback?.let { WeakReference(callback) }
        if (isInitCalled()) {
            // Clears earlier back events so the timings of this run are not mixed with those of a
            // previous one.
            timingsRepository.clearBackEvents()
            timingsRepository.executeStartTimeStamp = System.currentTimeMillis()
            roktCoroutineApplicationScope.launch(mainDispatcher) {
                // Wait for a still running init before deciding whether the SDK is usable
                if (!isSdkInitialised()) {
                    if (initJob?.isActive == true) {
                        initJob?.join()
                    }
                }
                // Needs both a successful init and a live current activity; if either is missing
                // the else branch reports INIT_FAILED even when init itself succeeded.
                if (isSdkInitialised() && applicationStateRepository.getCurrentActivity().get() != null) {
                    // The execute id is the current time in milliseconds, moved past the previous
                    // id when needed so that it stays unique. It keys the state bag
                    // that updateEventEndTimestamp and isExecuteSuccess look up later.
                    val updatedExecuteId = nextExecuteId()
                    // The bag is added before the layout request, so isExecuteSuccess can find
                    // this id as soon as this line has run.
                    applicationStateRepository.addExecuteStateBag(
                        updatedExecuteId,
                        viewName,
                        attributes ?: emptyMap(),
                        callbackRef,
                        placeholders, eventCallback
                    )
                    // A null config or color mode leaves partnerAppConfigMode null, and
                    // getColorMode then receives null.
                    val partnerAppConfigMode = config?.colorMode?.let {
                        PartnerAppConfigMode(
                            when (it) {
                                RoktConfig.ColorMode.LIGHT -> ColorMode.LIGHT
                                RoktConfig.ColorMode.DARK -> ColorMode.DARK
                                RoktConfig.ColorMode.SYSTEM -> ColorMode.SYSTEM
                            },
                        )
                    }
                    val cacheConfig = config?.cacheConfig?.let { it.toPartnerCacheConfig() }
                    // catch only handles failures coming from select and its upstream; an
                    // exception thrown inside collect, for example from executeUxHelper, is not
                    // turned into PlacementFailure here.
                    roktLayoutRepository.select(
                        attributes,
                        viewConfig = cacheConfig,
                        viewName = viewName,
                        colorMode = deviceConfigurationProvider.getColorMode(partnerAppConfigMode?.colorMode),
                    ).catch {
                        // Timings go out in a child coroutine so the unload callback and listener
                        // events are not delayed by the send.
                        launch { sendTimings() }
                        callback?.onUnload(Rokt.UnloadReasons.UNKNOWN)
                        applicationStateRepository.getAllEventListener(viewName).forEach {
                            it.onEvent(RoktEvent.PlacementFailure())
                        }
                    }.onStart {
                        // ShowLoadingIndicator is sent when collection starts, before select emits
                        // anything.
                        applicationStateRepository.getAllEventListener(viewName).forEach {
                            it.onEvent(RoktEvent.ShowLoadingIndicator)
                        }
                    }.collect { experienceResponse ->
                        captureEventTimeStamps(experienceResponse)
                        executeUxHelper(
                            PartnerDataInfo(
                                viewName,
                                updatedExecuteId,
                                attributes ?: emptyMap(),
                                timeStampedViewName,
                                cacheConfig,
                            ),
                            experienceResponse.plugins,
                            experienceResponse.sessionId,
                            placeholders,
                            partnerAppConfigMode,
                            callbackRef,
                        )
                        // Runs after executeUxHelper returns for this response; if the bag is
                        // missing nothing is updated.
                        updateEventEndTimestamp(updatedExecuteId)
                    }
                } else {
                    // Only the load end time is set on this path, since no response arrived to
                    // stamp a load start.
                    timingsRepository.loadEndTimeStamp = System.currentTimeMillis()
                    launch { sendTimings() }
                    callbackRef?.get()?.onUnload(Rokt.UnloadReasons.INIT_FAILED)
                    // Matching is by substring, so viewName "Home" also matches a key such as
                    // "HomeBanner123" and notifies that listener too.
                    eventListeners
                        .filter { it.key.contains(viewName) }
                        .forEach { (_, value) ->
                            value.onEvent(RoktEvent.PlacementFailure())
                        }
                    // The init state name is logged in the call stack field to show why the
                    // execute could not proceed.
                    roktDiagnosticRepository.log(
                        tag = DiagnosticSignal.SignalExecute,
                        callStack = roktSdkConfig.initState.name,
                        severity = Severity.INFO,
                    )
                }
            }
        } else {
            // Reached when init was never called; nothing is launched and nothing is sent to
            // timings or diagnostics.
            callbackRef?.get()?.onUnload(Rokt.UnloadReasons.INIT_FAILED)
            eventListeners
                .filter { it.key.contains(viewName) }
                .forEach { (_, value) ->
                    value.onEvent(RoktEvent.PlacementFailure())
                }
        }
    }

    /**
     * Thin wrapper over execute that requires both callbacks; no timeStampedViewName is passed, so
     * execute gets null for it.
     */
    @JvmOverloads
    fun execute2Step(
        viewName: String,
        attributes: Map<String, String>? = null,
        callback: Rokt.RoktCallback,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        roktEventCallback: Rokt.RoktEventCallback,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
        config: RoktConfig? = null,
    ) {
        execute(
            viewName,
            attributes,
            callback,
            placeholders,
            roktEventCallback,
            fontTypefaces,
            config = config,
        )
    }

    internal fun close() {
        applicationStateRepository.closeOverlays()
    }

    /**
     * Before initialisation the listener goes to the local map, and later it goes to the
     * repository; a second registration under the same key replaces the earlier one in the local
     * map.
     */
    internal fun registerRoktEventListener(
        roktEventListener: RoktEventListener,
        timeStampedViewName: String,
        lifecycle: Lifecycle? = null,
    ) {
        if (isSdkInitialised()) {
            applicationStateRepository.addEventListener(timeStampedViewName, roktEventListener)
            // The lifecycle is stored only on the initialised path; before init it is dropped.
            lifecycle?.let { lifecycle ->
                applicationStateRepository.tempLifecycleMap[timeStampedViewName] = lifecycle
            }
        } else {
            eventListeners[timeStampedViewName] = roktEventListener
        }
    }

    /**
     * Always removes the key from the local map as well, so a listener registered before init and
     * removed after init is cleared from both places.
     */
    internal fun unregisterRoktEventListener(timeStampedViewName: String) {
        if (isSdkInitialised()) {
            applicationStateRepository.removeEventListeners(timeStampedViewName)
        }
        eventListeners.remove(timeStampedViewName)
    }

    internal fun getEnvironment(): Rokt.Environment? = environment

    /**
     * Mirrored into RoktLegacy, where Test and TestDcui both become the legacy Test environment.
     */
    internal fun setEnvironment(environment: Rokt.Environment) {
        this@RoktInternalImplementation.environment = environment
        RoktLegacy.setEnvironment(
            when (environment) {
                is Rokt.Environment.Custom -> RoktLegacy.Environment.Custom(environment.url)
                Rokt.Environment.Prod -> RoktLegacy.Environment.Prod
                Rokt.Environment.ProdDemo -> RoktLegacy.Environment.ProdDemo
                Rokt.Environment.Stage -> RoktLegacy.Environment.Stage
                Rokt.Environment.Test, Rokt.Environment.TestDcui -> RoktLegacy.Environment.Test
            },
        )
    }

    /**
     * Both checks are needed because lateinit fields can only be probed with isInitialized, and
     * reading roktSdkConfig before injection would throw.
     */
    internal fun isInitCalled(): Boolean = ::appProvider.isInitialized && ::roktSdkConfig.isInitialized

    /**
     * True only when init has been called and the injected config reports INITIALZED; a running or
     * failed init gives false.
     */
    internal fun isSdkInitialised(): Boolean =
        isInitCalled() && roktSdkConfig.initState == InitState.INITIALZED

    /**
     * Read only inside initializeAppProvider, so it reflects the environment in force when init
     * was called.
     */
    private fun getApiBaseUrl(): String = when (environment) {
        is Rokt.Environment.Custom -> (environment as Rokt.Environment.Custom).url
        Rokt.Environment.Prod, null -> "https://mobile-api.sdk.example"
        Rokt.Environment.ProdDemo -> "https://mobile-api-demo.sdk.example"
        Rokt.Environment.Stage -> "https://mobile-api.stage.sdk.example"
        Rokt.Environment.Test -> ""
        Rokt.Environment.TestDcui -> ""
    }

    // Every environment except TestDcui (and an unset one) uses the placements segment
    private fun getTestEnvironmentHeader(): String =
        environment?.takeIf { it != Rokt.Environment.TestDcui }?.let { "placements" } ?: "layouts"

    /**
     * Mirrored into RoktLegacy with the same five cases; the stored value is used by init for the
     * framework string.
     */
    fun setFrameworkType(frameworkType: Rokt.SdkFrameworkType) {
        this@RoktInternalImplementation.frameworkType = frameworkType
        RoktLegacy.setFrameworkType(
            when (frameworkType) {
                Rokt.SdkFrameworkType.Android -> RoktLegacy.SdkFrameworkType.Android
                Rokt.SdkFrameworkType.Cordova -> RoktLegacy.SdkFrameworkType.Cordova
                Rokt.SdkFrameworkType.Flutter -> RoktLegacy.SdkFrameworkType.Flutter
                Rokt.SdkFrameworkType.ReactNative -> RoktLegacy.SdkFrameworkType.ReactNative
                Rokt.SdkFrameworkType.Maui -> RoktLegacy.SdkFrameworkType.Maui
            },
        )
    }

    /**
     * Produces the framework string placed in PartnerAppConfig; the when covers each enum case, so
     * adding a case requires a branch here.
     */
    private fun getFrameworkTypeString(frameworkType: Rokt.SdkFrameworkType): String {
        return when (frameworkType) {
            Rokt.SdkFrameworkType.Android -> "android"
            Rokt.SdkFrameworkType.Cordova -> "cordova"
            Rokt.SdkFrameworkType.Flutter -> "flutter"
            Rokt.SdkFrameworkType.ReactNative -> "reactNative"
            Rokt.SdkFrameworkType.Maui -> "maui"
        }
    }

    /**
     * Takes the larger of now and previous plus one: with a previous id of 1000, a call at time
     * 1000 gives 1001 and a call at time 1500 gives 1500, so ids keep rising even within the same
     * millisecond.
     */
    private fun nextExecuteId(): String = synchronized(this) {
        lastExecuteId = maxOf(System.currentTimeMillis(), lastExecuteId + 1)
        lastExecuteId.toString()
    }

    /**
     * Marks when the UI work for this execute finished, on the bag created by execute for the same
     * id.
     */
    private fun updateEventEndTimestamp(executeId: String) {
        applicationStateRepository.getExecuteStateBag(executeId)?.apply {
            eventEndTimeStamp = System.currentTimeMillis()
        }
    }

    /**
     * Checks only that a bag exists for the id, which execute adds before the layout request is
     * made; it says nothing about whether a plugin was shown.
     */
    internal fun isExecuteSuccess(executeId: String): Boolean {
        return isSdkInitialised() && applicationStateRepository.getExecuteStateBag(executeId) != null
    }

    /**
     * Load start and end are both stamped here, one after the other, when the response arrives; a
     * null response leaves session and page fields null.
     */
    private fun captureEventTimeStamps(experienceResponse: PartnerExperienceResponse?) {
        timingsRepository.loadStartTimeStamp = System.currentTimeMillis()
        timingsRepository.loadEndTimeStamp = System.currentTimeMillis()
        timingsRepository.sessionId = experienceResponse?.sessionId
        timingsRepository.pageId = experienceResponse?.pageContext?.pageId
        timingsRepository.pageInstanceGuId = experienceResponse?.pageContext?.pageInstanceGuid
    }

    /**
     * Used both inside child coroutines and inline; because exceptions are caught here, callers on
     * failure paths continue to their unload and listener notifications.
     */
    private suspend fun sendTimings() {
        // Failures while sending timings are ignored
        roktCoroutineApplicationScope.runCatching {
            timingsRepository.sendTimings()
        }
    }

    /**
     * Shows each returned plugin according to its display preset and reports failures one plugin
     * at a time, so a single response can trigger several onUnload calls.
     */
    private suspend fun executeUxHelper(
        partnerDataInfo: PartnerDataInfo,
        plugins: List<NetworkPluginContainerV2>?,
        sessionId: String,
        placeholders: Map<String, WeakReference<Widget>>?,
        partnerAppConfigMode: PartnerAppConfigMode?,
        callback: WeakReference<Rokt.RoktCallback>? = null,
    ) {
        // An empty or null plugin list reports NO_WIDGET; the loop below then does nothing and
        // isPluginShown stays false, so retrieve is skipped.
        if (plugins.isNullOrEmpty()) {
            sendTimings()
            callback?.get()?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
            applicationStateRepository.getAllEventListener(partnerDataInfo.viewName).forEach {
                it.onEvent(RoktEvent.PlacementFailure())
            }
        }
        var isPluginShown = false
        plugins?.forEach {
            val plugin = it.plugin
            // SignalLoadStart is sent for every plugin before its preset is checked, including
            // ones that then fail.
            roktEventRepository.sendEvent(
                EventType.SignalLoadStart,
                sessionId,
                plugin.config.instanceGuid,
                plugin.config.token,
            )

            when (plugin.config.displayPreset) {
                null -> handlePluginFailure(
                    callback,
                    partnerDataInfo.viewName,
                    plugin.id,
                    sessionId,
                    "No valid display preset",
                    Rokt.UnloadReasons.UNKNOWN,
                )

                // Overlay and drop-in presets need a live activity to start OverlayActivity from;
                // the weak reference may already be cleared.
                DisplayPreset.OVERLAY, DisplayPreset.DROP_IN -> {
                    val activity = applicationStateRepository.getCurrentActivity().get()
                    if (activity != null) {
                        OverlayActivity.startActivity(activity, partnerDataInfo, plugin.id)
                        isPluginShown = true
                    } else {
                        handlePluginFailure(
                            callback,
                            partnerDataInfo.viewName,
                            plugin.id,
                            sessionId,
                            "No current activity to display Overlay Activity",
                            Rokt.UnloadReasons.UNKNOWN,
                        )
                    }
                }

                else -> {
                    // Embedded plugins are matched to placeholders by targetElementSelector; a
                    // missing key or a collected widget both lead to UNKNOWN_PLACEHOLDER.
                    val widget = placeholders?.get(plugin.targetElementSelector)?.get()
                    if (widget != null) {
                        widget.addViewV2(
                            partnerDataInfo.viewName,
                            partnerDataInfo.executeId,
                            plugin.id,
                            plugin.targetElementSelector,
                            partnerDataInfo.attributes,
                            partnerDataInfo.timeStampedViewName,
                            partnerAppConfigMode,
                            partnerDataInfo.partnerCacheConfig,
                        )
                        isPluginShown = true
                    } else {
                        handlePluginFailure(
                            callback,
                            partnerDataInfo.viewName,
                            plugin.id,
                            sessionId,
                            "No matching embedded placeholder",
                            Rokt.UnloadReasons.UNKNOWN_PLACEHOLDER,
                        )
                    }
                }
            }
        }
        // Called once after the loop if any plugin was shown: with two plugins where one overlay
        // starts and one placeholder is missing, the failure is reported for the second and
        // retrieve still runs.
        if (isPluginShown) {
            roktLayoutRepository.retrieve(
                partnerDataInfo.viewName,
                partnerDataInfo.attributes,
                partnerDataInfo.partnerCacheConfig,
            )
        }
    }

    /**
     * Failure order is timings, then the unload callback, then PlacementFailure carrying the
     * plugin id, then a SignalLoadFail diagnostic with the given message.
     */
    private suspend fun handlePluginFailure(
        callback: WeakReference<Rokt.RoktCallback>?,
        viewName: String,
        pluginId: String,
        sessionId: String,
        callStack: String,
        unloadReasons: Rokt.UnloadReasons,
    ) {
        sendTimings()
        callback?.get()?.onUnload(unloadReasons)
        applicationStateRepository.getAllEventListener(viewName).forEach {
            it.onEvent(RoktEvent.PlacementFailure(pluginId))
        }
        roktDiagnosticRepository.log(
            tag = DiagnosticSignal.SignalLoadFail,
            callStack = callStack,
            sessionId = sessionId,
        )
    }

    /**
     * Uses the partner callback wrapped for legacy events when one is given, otherwise a default
     * callback that only forwards events to listeners of the view.
     */
    private fun legacyExecute(
        viewName: String,
        attributes: Map<String, String>?,
        callback: Rokt.RoktCallback?,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        experienceModel: PartnerExperienceResponse?,
    ) {
        val legacyCallback = callback?.let {
            convertToLegacyCallback(it, viewName).also { legacyCallbacks.add(it) }
        } ?: getDefaultLegacyCallback(viewName).also { legacyCallbacks.add(it) }

        RoktLegacy.execute(viewName, attributes, legacyCallback, placeholders, experienceModel)
    }

    /**
     * Cleared references are dropped and each live widget gets addView before its legacy widget is
     * taken; with entries "a" live and "b" cleared the result holds only "a", and if none are live
     * the result is null rather than empty.
     */
    private fun transformWidgets(placeholders: Map<String, WeakReference<Widget>>?): Map<String, WeakReference<WidgetLegacy>>? {
        return placeholders?.mapNotNull { (key, weakRef) ->
            weakRef.get()?.let {
                it.addView()
                key to WeakReference(it.getWidget())
            }
        }?.toMap()
            ?.takeIf { it.isNotEmpty() }
    }

    /**
     * Unload reasons are mapped one to one, and engagement and placement callbacks are forwarded
     * to every listener registered for viewName.
     */
    private fun convertToLegacyCallback(roktCallback: Rokt.RoktCallback, viewName: String): RoktLegacy.RoktLegacyCallback {
        return object : RoktLegacy.RoktLegacyCallback {
            override fun onLoad() {
                roktCallback.onLoad()
            }

            override fun onUnload(reason: RoktLegacy.UnloadReasons) {
                val unloadReason = when (reason) {
                    RoktLegacy.UnloadReasons.UNKNOWN -> Rokt.UnloadReasons.UNKNOWN
                    RoktLegacy.UnloadReasons.NO_WIDGET -> Rokt.UnloadReasons.NO_WIDGET
                    RoktLegacy.UnloadReasons.INIT_FAILED -> Rokt.UnloadReasons.INIT_FAILED
                }
                roktCallback.onUnload(unloadReason)
            }

            /**
             * Loading indicator callbacks are ignored in this wrapper, while
             * getDefaultLegacyCallback forwards them as events.
             */
            override fun onShouldShowLoadingIndicator() {
            }

            override fun onShouldHideLoadingIndicator() {
            }

            override fun onOfferEngagement(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.OfferEngagement(id))
                }
            }

            override fun onPositiveEngagement(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PositiveEngagement(id))
                }
            }

            override fun onFirstPositiveEngagement(id: String, roktEventHandler: RoktLegacy.RoktLegacyEventHandler) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(
                        RoktEvent.FirstPositiveEngagement(
                            id,
                            FirstPositiveEngagementHandler(roktEventHandler),
                        ),
                    )
                }
            }

            override fun onPlacementClosed(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementClosed(id))
                }
            }

            override fun onPlacementCompleted(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementCompleted(id))
                }
            }

            override fun onPlacementFailure(id: String?) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementFailure(id))
                }
            }

            override fun onPlacementInteractive(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementInteractive(id))
                }
            }

            override fun onPlacementReady(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementReady(id))
                }
            }
        }
    }

    /**
     * Runs on the main dispatcher and sets the event callback on RoktLegacy after execute has been
     * called.
     */
    private suspend fun legacyExecute2Step(
        viewName: String,
        attributes: Map<String, String>?,
        callback: Rokt.RoktCallback,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        roktEventCallback: Rokt.RoktEventCallback,
        experienceModel: PartnerExperienceResponse?,
    ) {
        withContext(mainDispatcher) {
            val legacyCallback = convertToLegacyCallback(callback, viewName)
            legacyCallbacks.add(legacyCallback)

            RoktLegacy.execute(viewName, attributes, legacyCallback, placeholders, experienceModel)
            RoktLegacy.setRoktEventCallback(roktEventCallback)
        }
    }

    /**
     * Each collector registers a listener under viewName when collection starts and unregisters
     * that key when the flow is closed or cancelled.
     */
    internal fun events(
        viewName: String = "",
        isGlobal: Boolean = false,
    ): Flow<RoktEvent> {
        return callbackFlow {
            val roktEventListener = object : RoktEventListener {
                override fun onEvent(event: RoktEvent) {
                    // trySendBlocking blocks the calling thread while the channel buffer is full,
                    // so a slow collector holds up whoever delivers the event.
                    trySendBlocking(event)
                }
            }
            registerRoktEventListener(roktEventListener, viewName)

            awaitClose {
                unregisterRoktEventListener(viewName)
            }
        }
    }

    private suspend fun handleExperienceCache(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
    ) {
        // The cache lookup runs only when a cache config is given and the repository reports a
        // cache available; otherwise result is null.
        val layoutRepository = roktLayoutRepository as LayoutRepositoryImpl
        val result = partnerCacheConfig?.takeIf { layoutRepository.cacheAvailable }?.let {
            layoutRepository.cache.get(
                viewName,
                LayoutRepositoryImpl.toCacheAttributes(attributes),
                partnerCacheConfig.cacheAttributes,
            )
        }
        // On a cache hit, the stored event hashes are added to telemetrySet on the event
        // repository.
        result?.let {
            val eventRepositoryImpl = (roktEventRepository as EventRepositoryImpl)
            eventRepositoryImpl.telemetrySet.addAll(result.sentEventHashes)
        }
        val signal = DiagnosticSignal.SignalInfo
        // Logged whether or not the lookup returned a result; with a null config, cacheDuration is
        // the string "null", and cacheAttributeKeys uses the config's cache attributes when
        // non-empty, else the keys of attributes.
        roktDiagnosticRepository.log(
            tag = signal,
            callStack = "Cache hit for view - $viewName",
            severity = Severity.INFO,
            additionalInfo = mapOf(
                "cacheDuration" to partnerCacheConfig?.cacheDurationInSeconds.toString(),
                "cacheAttributeKeys" to (
                    partnerCacheConfig?.let { cacheConfig ->
                        (cacheConfig.cacheAttributes.takeIf { it.isNotEmpty() } ?: attributes)?.keys
                    }
                ).toString(),
            ),
        )
    }

    /**
     * Used when the partner gave no callback: it has no partner to report load or unload to, so
     * only listener events are produced, including the loading indicator ones.
     */
    private fun getDefaultLegacyCallback(viewName: String): RoktLegacy.RoktLegacyCallback =
        object : RoktLegacy.RoktLegacyCallback {
            override fun onOfferEngagement(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.OfferEngagement(id))
                }
            }

            override fun onPositiveEngagement(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PositiveEngagement(id))
                }
            }

            override fun onFirstPositiveEngagement(
                id: String,
                roktEventHandler: RoktLegacy.RoktLegacyEventHandler,
            ) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(
                        RoktEvent.FirstPositiveEngagement(
                            id,
                            FirstPositiveEngagementHandler(roktEventHandler),
                        ),
                    )
                }
            }

            override fun onPlacementFailure(id: String?) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementFailure(id))
                }
            }

            override fun onPlacementReady(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementReady(id))
                }
            }

            override fun onPlacementInteractive(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementInteractive(id))
                }
            }

            override fun onShouldHideLoadingIndicator() {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.HideLoadingIndicator)
                }
            }

            override fun onShouldShowLoadingIndicator() {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.ShowLoadingIndicator)
                }
            }

            override fun onPlacementClosed(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementClosed(id))
                }
            }

            override fun onPlacementCompleted(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementCompleted(id))
                }
            }

            // No partner callback exists here, so load and unload are not reported to anyone.
            override fun onLoad() {
            }

            override fun onUnload(reason: RoktLegacy.UnloadReasons) {
            }
        }
}

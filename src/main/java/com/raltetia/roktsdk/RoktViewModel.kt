/*
 * Drives one embedded placement: it gets the layout experience from the layout repository, either
 * by fetching it or by reading what the repository already holds. It then picks the plugin whose
 * id is pluginId, serializes it into the success view state the UI renders, and turns UI signals
 * into partner callbacks, listener events and network events. Every contract event enters through
 * handleEvents. The lateinit layoutModel and plugin are set in handleSavedExperience, and several
 * senders check for them or need them. Flags make load, timing, first positive engagement and
 * unload fire once per view model; the first three also survive process recreation.
 */
package com.raltetia.roktsdk

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.state.BaseViewModel
import com.raltetia.roktsdk.RoktSdkContract.Event
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import di.ViewModelAssistedFactory
import diagnostics.Severity
import ha.InitState
import ha.SdkFeatureFlags
import app.signal.LayoutFailure
import app.signal.OpenUrl
import app.signal.PlatformEvent
import app.signal.PositiveEngagement
import core.FontFamilyStore
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import network.model.PartnerExperienceResponse
import com.raltetia.modelmapper.model.instanceGuid
import com.raltetia.modelmapper.model.responseOptions
import com.raltetia.modelmapper.model.token
import network.model.NetworkPluginV2
import data.EventRepository
import data.DiagnosticRepository
import data.LayoutRepository
import data.TimingsRepository
import data.TimingsRepositoryImpl
import savedstate.savedState
import tracking.EventNameValue
import events.EventType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import plugin.PluginViewState
import app.signal.OfferEngagement
import app.signal.PlacementClosed
import app.signal.PlacementCompleted
import app.signal.PlacementEvent
import app.signal.PlacementInteractive
import app.signal.PlacementReady
import app.signal.SignalType
import app.raltetia.state.RoktViewState

/**
 * Maps an internal placement signal to the public RoktEvent carrying the same payload.
 * LayoutFailure becomes PlacementFailure with no payload, and any type not listed throws, so
 * handleUxEvent deals with OpenUrl itself before this is reached.
 */
internal fun PlacementEvent.toEvent(): RoktEvent {
    return when (this) {
        is PlacementInteractive -> RoktEvent.PlacementInteractive(this.payload)
        is PlacementReady -> RoktEvent.PlacementReady(this.payload)
        is PositiveEngagement -> RoktEvent.PositiveEngagement(this.payload)
        is PlacementClosed -> RoktEvent.PlacementClosed(this.payload)
        is PlacementCompleted -> RoktEvent.PlacementCompleted(this.payload)
        is OfferEngagement -> RoktEvent.OfferEngagement(this.payload)
        is LayoutFailure -> RoktEvent.PlacementFailure(null)
        else -> throw IllegalArgumentException("Unsupported event type")
    }
}

/**
 * Each signal maps to the network EventType of the same name; SignalSdkDiagnostic has no
 * counterpart and throws IllegalArgumentException.
 */
internal fun SignalType.toNetworkEventType(): EventType =
    when (this) {
        SignalType.SignalLoadComplete -> EventType.SignalLoadComplete
        SignalType.SignalImpression -> EventType.SignalImpression
        SignalType.SignalViewed -> EventType.SignalViewed
        SignalType.SignalInitialize -> EventType.SignalInitialize
        SignalType.SignalGatedResponse -> EventType.SignalGatedResponse
        SignalType.SignalResponse -> EventType.SignalResponse
        SignalType.SignalDismissal -> EventType.SignalDismissal
        SignalType.SignalActivation -> EventType.SignalActivation
        SignalType.SignalSdkDiagnostic -> throw IllegalArgumentException("SignalSdkDiagnostic is not supported")
    }

/**
 * A field-for-field copy into the form the layout repository saves on ViewStateChanged.
 */
internal fun RoktViewState.toPluginViewState(): PluginViewState =
    PluginViewState(
        pluginId = pluginId,
        offerIndex = offerIndex,
        customStates = customStates,
        offerCustomStates = offerCustomStates,
        pluginDismissed = pluginDismissed,
    )

/**
 * The inverse of toPluginViewState, applied to the restored state before it goes into the success
 * view state.
 */
internal fun PluginViewState.toRoktViewState(): RoktViewState =
    RoktViewState(
        pluginId = pluginId,
        offerIndex = offerIndex,
        customStates = customStates,
        offerCustomStates = offerCustomStates,
        pluginDismissed = pluginDismissed,
    )


/**
 * As a LayoutCloseHandler it stays registered with the application state repository from init
 * until onCleared, so a partner-side close can reach it.
 */
internal class RoktViewModel(
    internal val roktLayoutRepository: LayoutRepository,
    internal val eventRepository: EventRepository,
    internal val roktDiagnosticRepository: DiagnosticRepository,
    internal val timingsRepository: TimingsRepository,
    private val roktSdkConfig: SdkFeatureFlags,
    private val deviceConfigurationProvider: DeviceConfigurationProvider,
    val applicationStateRepository: ApplicationStateRepository,
    val partnerInfo: PartnerDataInfo,
    val pluginId: String,
    val fontFamilyStore: FontFamilyStore,
    private val roktEventCallback: Rokt.RoktEventCallback? = null,
    private val executeLifeCycleObserver: ExecuteLifeCycleObserver,
    private val ioDispatcher: CoroutineDispatcher,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel<Event, RoktSdkContract.SdkViewState, RoktSdkContract.Effect>(), LayoutCloseHandler {

    // Holds the JSON of the experience trimmed to this plugin and stays empty until
    // handleSavedExperience succeeds.
    var experienceResponse: String = ""
    // Only handleSavedExperience sets this; sendAttributes, sendTimingEvent and
    // loadLayoutExperience test isInitialized, and sendDismissEvent, and so closeLayout, need it
    // set.
    lateinit var layoutModel: PartnerExperienceResponse
    // The plugin whose id equals pluginId; sendDismissEvent needs it and sendTimingEvent checks
    // for it.
    lateinit var plugin: NetworkPluginV2
    // getSavedExperience fills this before it handles the experience, so the success state can
    // carry it.
    var pluginViewState: PluginViewState? = null

    // Maps instanceGuid to token for the selected plugin's config, its slots, creatives and
    // response options; a later entry with the same guid overwrites an earlier one.
    private val tokenMap: MutableMap<String, String> = mutableMapOf()

    // With encodeDefaults, properties still holding their default value are written into
    // experienceResponse instead of being left out.
    private val json: Json = Json { encodeDefaults = true }

    // Stored in the SavedStateHandle so that they survive process recreation
    private var isLoadEventSent: AtomicBoolean by savedStateHandle.savedState { AtomicBoolean(false) }
    private var isTimingsEventSent: AtomicBoolean by savedStateHandle.savedState { AtomicBoolean(false) }
    private var didSendFirstPositiveEvent: Boolean by savedStateHandle.savedState { false }
    // Unlike the flags above, this lives only in memory, so a recreated view model starts with it
    // false again.
    private var isUnloadSent = AtomicBoolean(false)

    internal val sentDiagnosticsMessages = mutableSetOf<String>()

    // Records the current time as both response time and page init time and copies the session and
    // page ids, each null if the response or its page context is null. The casts need the injected
    // repository to be a TimingsRepositoryImpl.
    private fun captureEventTimeStamps(experienceResponse: PartnerExperienceResponse?) {
        (timingsRepository as TimingsRepositoryImpl).experiencesResponseTime = System.currentTimeMillis()
        (timingsRepository as TimingsRepositoryImpl).pageInitTime = System.currentTimeMillis()
        (timingsRepository as TimingsRepositoryImpl).sessionId = experienceResponse?.sessionId
        (timingsRepository as TimingsRepositoryImpl).pageId = experienceResponse?.pageContext?.pageId
        (timingsRepository as TimingsRepositoryImpl).pageInstanceGuId = experienceResponse?.pageContext?.pageInstanceGuid
    }

    // Returns null when no state bag exists for this executeId or when the stored callback
    // reference yields null.
    private fun getEventsCallback(): Rokt.RoktCallback? {
        val executeStateBag = applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)
        return executeStateBag?.callback?.get()
    }

    private fun getRoktEventListeners(): List<RoktEventListener> = applicationStateRepository.getAllEventListener(partnerInfo.viewName)

    // This is the XML path: it restores the saved plugin view state, then uses the experience the
    // repository already holds instead of fetching one. If there is none, nothing happens. An
    // experience of another type reports NO_OFFERS and PlacementFailure directly, without going
    // through sendUnload, so isUnloadSent stays false.
    internal fun getSavedExperience() {
        safeLaunch {
            pluginViewState = roktLayoutRepository.getPluginViewState(
                partnerInfo.viewName,
                partnerInfo.attributes,
                partnerInfo.partnerCacheConfig,
                pluginId
            )
            roktLayoutRepository.experienceModel?.let { sdkToken ->
                if (sdkToken.experienceTypeHeader == "layouts") {
                    safeLaunch { handleSavedExperience(sdkToken) }
                } else {
                    getEventsCallback()?.onUnload(Rokt.UnloadReasons.NO_OFFERS)
                    getRoktEventListeners().forEach {
                        it.onEvent(RoktEvent.PlacementFailure())
                    }
                }
            }
        }
    }

    private fun handlePlatformEvents(events: List<PlatformEvent>) {
        safeLaunch {
            eventRepository.sendPlatformEvents(events)
        }
    }

    // Fires once per view model, also across recreation. The partner callback gets
    // FirstPositiveEngagement with roktEventHandler, and listeners get an event whose
    // FulfillmentAttributes forwards to sendAttributes.
    private fun handlePositiveEngagement() {
        if (!didSendFirstPositiveEvent) {
            roktEventCallback?.onEvent(
                Rokt.RoktEventType.FirstPositiveEngagement,
                roktEventHandler
            )
            getRoktEventListeners().forEach {
                it.onEvent(
                    RoktEvent.FirstPositiveEngagement(
                        pluginId,
                        object : FulfillmentAttributes {
                            override fun sendAttributes(attributes: Map<String, String>) {
                                this@RoktViewModel.sendAttributes(attributes)
                            }
                        }
                    )
                )
            }
            // The flag is set only after all notifications, so if a listener throws, it stays
            // false and a later engagement tries again.
            didSendFirstPositiveEvent = true
        }
    }

    // Hides the loading indicator for both the callback and the listeners, then unloads;
    // sendUnload drops the reason if an unload has already been sent.
    internal fun handleResponseFailure(unloadReasons: Rokt.UnloadReasons) {
        getEventsCallback()?.onShouldHideLoadingIndicator()
        getRoktEventListeners().forEach {
            it.onEvent(RoktEvent.HideLoadingIndicator)
        }
        sendUnload(unloadReasons)
    }

    // Counterpart of FulfillmentAttributes for the legacy callback: attributes the partner hands
    // back go to sendAttributes.
    private val roktEventHandler = Rokt.RoktEventHandler { attributes -> sendAttributes(attributes) }

    // Registering here pairs with the removal in onCleared, so the repository stops referencing
    // this view model once it is cleared.
    init {
        executeLifeCycleObserver.observe()
        // Rokt.close closes the layout through this handler
        applicationStateRepository.addClosableReference(this)
    }

    override fun onCleared() {
        applicationStateRepository.removeClosableReference(this)
    }

    // Runs on ioDispatcher. Null or empty plugins report NO_WIDGET and PlacementFailure. Otherwise
    // first needs a plugin with id pluginId and throws NoSuchElementException if none matches.
    internal suspend fun handleSavedExperience(experience: PartnerExperienceResponse) {
        withContext(ioDispatcher) {
            layoutModel = experience
            if (!experience.plugins.isNullOrEmpty()) {
                experience.plugins?.first { it.plugin.id == pluginId }?.plugin?.let { selectedPlugin ->
                    this@RoktViewModel.plugin = selectedPlugin
                    tokenMap[selectedPlugin.config.instanceGuid] = selectedPlugin.config.token
                    for (p in selectedPlugin.config.slots) {
                        tokenMap[p.instanceGuid] = p.token
                        p.offer?.creative?.let { creative ->
                            tokenMap[creative.instanceGuid] = creative.token
                        }
                        p.offer?.creative?.let { creative ->
                            creative.responseOptions?.forEach {
                                tokenMap[it.value.instanceGuid] = it.value.token
                            }
                        }
                    }
                    // An empty outer layout schema is treated as a failure with reason UNKNOWN,
                    // and no success state is set.
                    if (selectedPlugin.config.outerLayoutSchema.isNotEmpty()) {
                        // Keeps only the matching plugin in the serialized JSON; for example, 3
                        // plugins with one match encode as 1. A lone plugin is already the match
                        // and is encoded as it is.
                        val s = if ((experience.plugins?.size ?: 0) > 1) {
                            experience.copy(
                                plugins = experience.plugins?.filter { it.plugin.id == pluginId }
                            )
                        } else {
                            experience
                        }
                        experienceResponse = json.encodeToString(s)
                        // The success state pairs the JSON with the restored view state, which is
                        // null when none was saved.
                        setSuccessState(
                            RoktSdkContract.SdkViewState(
                                experienceResponse,
                                pluginViewState?.toRoktViewState()
                            )
                        )
                    } else {
                        handleResponseFailure(Rokt.UnloadReasons.UNKNOWN)
                    }
                }
            } else {
                getEventsCallback()?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
                getRoktEventListeners().forEach {
                    it.onEvent(RoktEvent.PlacementFailure())
                }
            }
        }
    }

    // The order matters: timestamps first, then handleSavedExperience sets layoutModel and plugin,
    // then sendLoadEvents, whose timing check needs plugin set.
    internal suspend fun handleSuccessResponse(experience: PartnerExperienceResponse) {
        withContext(ioDispatcher) {
            captureEventTimeStamps(experience)
            handleSavedExperience(experience)
            sendLoadEvents(experience)
        }
    }

    // Dispatches one UI signal. Every branch except OpenUrl passes the event on to listeners,
    // after any side effects.
    private fun handleUxEvent(event: PlacementEvent) {
        when (event) {
            is PlacementReady -> {
                // Only the first PlacementReady triggers onLoad and the timing event, and the flag
                // survives recreation. Listeners still receive every PlacementReady.
                if (!isLoadEventSent.get()) {
                    isLoadEventSent.set(true)
                    getEventsCallback()?.onLoad()
                    sendTimingEvent()
                }
                getRoktEventListeners().forEach { it.onEvent(event.toEvent()) }
            }
            is OpenUrl -> {
                setEffect {
                    RoktSdkContract.Effect.OpenUrlExternal(event.openLink)
                }
            }
            is PositiveEngagement -> {
                handlePositiveEngagement()
                getRoktEventListeners().forEach { it.onEvent(event.toEvent()) }
            }
            is PlacementClosed,
            is PlacementCompleted,
            is LayoutFailure -> {
                // The close effect goes out first. Closed and completed count as FINISHED and
                // LayoutFailure as UNKNOWN, and sendUnload gives listeners PlacementFailure before
                // they receive the event itself.
                setEffect { RoktSdkContract.Effect.CloseLayout }
                when (event) {
                    is PlacementCompleted,
                    is PlacementClosed,
                    -> sendUnload(Rokt.UnloadReasons.FINISHED)
                    else -> sendUnload(Rokt.UnloadReasons.UNKNOWN)
                }
                getRoktEventListeners().forEach { it.onEvent(event.toEvent()) }
            }
            else -> {
                // Any other type goes through toEvent, which throws for types it does not list.
                getRoktEventListeners().forEach { it.onEvent(event.toEvent()) }
            }
        }
    }

    // This is the Compose path. Without complete initialization it ends with INIT_FAILED. It
    // fetches only while layoutModel is unset, showing the loading indicator first. Each emitted
    // response goes through handleSuccessResponse. Because catch sits downstream of onEach, an
    // error from the flow or from handleSuccessResponse ends as an UNKNOWN failure.
    private suspend fun loadLayoutExperience() {
        if (roktSdkConfig.initState != InitState.INITIALZED) {
            handleResponseFailure(Rokt.UnloadReasons.INIT_FAILED)
            return
        }
        if (!::layoutModel.isInitialized) {
            getEventsCallback()?.onShouldShowLoadingIndicator()
            getRoktEventListeners().forEach { it.onEvent(RoktEvent.ShowLoadingIndicator) }
            safeLaunch {
                call(
                    roktLayoutRepository.getLayoutExperience(
                        partnerInfo.viewName,
                        partnerInfo.attributes,
                        partnerInfo.partnerCacheConfig,
                        deviceConfigurationProvider.getColorMode(partnerInfo.partnerAppConfigMode?.colorMode)
                    ).onEach { handleSuccessResponse(it) }
                        .catch { handleResponseFailure(Rokt.UnloadReasons.UNKNOWN) }
                )
            }
        }
    }

    // Sends an INFO diagnostic about a cache hit. Both values go through toString, so a missing
    // cache config gives "null" for each. The keys come from cacheAttributes, or from the partner
    // attributes when it is empty; for example, attributes keyed email and country give "[email,
    // country]".
    internal fun reportCacheHit() {
        safeLaunchWithCatch {
            roktDiagnosticRepository.sendDiagnostics(
                errorCode = 15,
                message = "Cache hit for view - %s".format(partnerInfo.viewName),
                level = Severity.INFO,
                attributes = mapOf(
                    "cacheDuration" to partnerInfo.partnerCacheConfig?.cacheDurationInSeconds.toString(),
                    "cacheAttributeKeys" to partnerInfo.partnerCacheConfig?.let { config ->
                        config.cacheAttributes.ifEmpty { partnerInfo.attributes }?.keys
                    }.toString()
                )
            )
        }
    }

    // Copies the hashes saved for this cached view into the event repository; does nothing if the
    // repository returns no saved events.
    internal fun restoreEvents() {
        safeLaunch {
            roktLayoutRepository.getSentEvents(
                partnerInfo.viewName,
                partnerInfo.attributes,
                partnerInfo.partnerCacheConfig
            )?.let { eventRepository.addSentEventHashes(it.sentEventHashes) }
        }
    }

    // Sends a CaptureAttributes event with each entry as a name/value pair, parented to the
    // session id. It is dropped silently if no layout has been loaded.
    internal fun sendAttributes(attributes: Map<String, String>) {
        safeLaunch {
            if (::layoutModel.isInitialized) {
                val attrs = attributes.map { entry -> EventNameValue(entry.key, entry.value) }
                    eventRepository.sendEvent(
                        eventType = EventType.CaptureAttributes,
                        sessionId = layoutModel.sessionId,
                        parentGuid = layoutModel.sessionId,
                        parentToken = layoutModel.token,
                        pageInstanceGuid = layoutModel.pageContext.pageInstanceGuid,
                        attributes = attrs
                    )
            }
        }
    }

    // The dismissal is parented to the selected plugin's config guid and token and carries its
    // initiator as metadata.
    private suspend fun sendDismissEvent(dismissReason: String) {
        eventRepository.sendEvent(
            eventType = EventType.SignalDismissal,
            sessionId = layoutModel.sessionId,
            parentGuid = plugin.config.instanceGuid,
            parentToken = plugin.config.token,
            metadata = listOf(EventNameValue(KEY_INITIATOR, dismissReason))
        )
    }

    // region send event

    private fun sendLoadEvents(layoutModel: PartnerExperienceResponse) {
        // Initialize and load-start use the execute's start time and load-complete uses its end
        // time, all under the page instance; both times are null if the execute state bag is
        // missing.
        safeLaunchWithCatch {
            val ts = applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)?.eventStartTimestamp
            val te = applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)?.eventEndTimeStamp
            eventRepository.sendEvent(
                eventType = EventType.SignalInitialize,
                sessionId = layoutModel.sessionId,
                parentGuid = layoutModel.pageContext.pageInstanceGuid,
                parentToken = layoutModel.pageContext.token,
                eventTime = ts
            )
            eventRepository.sendEvent(
                eventType = EventType.SignalLoadStart,
                sessionId = layoutModel.sessionId,
                parentGuid = layoutModel.pageContext.pageInstanceGuid,
                parentToken = layoutModel.pageContext.token,
                eventTime = ts
            )
            eventRepository.sendEvent(
                eventType = EventType.SignalLoadComplete,
                sessionId = layoutModel.sessionId,
                parentGuid = layoutModel.pageContext.pageInstanceGuid,
                parentToken = layoutModel.pageContext.token,
                eventTime = te
            )

            // Covers the case where PlacementReady came first; the flag inside sendTimingEvent
            // still limits timings to one send.
            if (isLoadEventSent.get()) {
                sendTimingEvent()
            }
        }
    }

    // Sends timings at most once, and only when plugin and layoutModel are set and the feature
    // flag is on. The flag is set before the launch, so a failed send is not retried.
    private fun sendTimingEvent() {
        if (!isTimingsEventSent.get() && ::plugin.isInitialized) {
            if (::layoutModel.isInitialized && roktSdkConfig.isFeatureEnabled("mobile-sdk-use-timings-api")) {
                isTimingsEventSent.set(true)
                (timingsRepository as TimingsRepositoryImpl).placementInteractiveTime = System.currentTimeMillis()

                (timingsRepository as TimingsRepositoryImpl).pluginId = plugin.id
                (timingsRepository as TimingsRepositoryImpl).pluginName = plugin.name
                safeLaunchWithCatch {
                    (timingsRepository as TimingsRepositoryImpl).sendTimings()
                }
            }
        }
    }

    // Runs once per view model instance: listeners get PlacementFailure whatever the reason, then
    // the partner callback gets onUnload with that reason.
    fun sendUnload(unloadReasons: Rokt.UnloadReasons) {
        if (!isUnloadSent.get()) {
            isUnloadSent.set(true)
            getRoktEventListeners().forEach {
                it.onEvent(RoktEvent.PlacementFailure())
            }
            getEventsCallback()?.onUnload(unloadReasons)
        }
    }

    // endregion
    override fun closeLayout() {
        // A partner-triggered close records a dismissal with initiator PARTNER_TRIGGERED, then
        // asks the UI to close.
        safeLaunch {
            sendDismissEvent(PARTNER_TRIGGERED)
            setEffect { RoktSdkContract.Effect.CloseLayout }
        }
    }

    // ComposableInitialLoad fetches, XmlInitialLoad only reads what the repository holds, and
    // ViewStateChanged saves state under view name, attributes and cache config; other events are
    // ignored.
    override suspend fun handleEvents(event: Event) {
        when (event) {
            is Event.PlatformEventSelected -> {
                handlePlatformEvents(event.events)
            }
            is Event.UxEventSelected -> {
                handleUxEvent(event.event)
            }
            Event.ComposableInitialLoad -> {
                loadLayoutExperience()
            }
            is Event.ViewStateChanged -> {
                roktLayoutRepository.savePluginViewState(
                    partnerInfo.viewName,
                    partnerInfo.attributes,
                    partnerInfo.partnerCacheConfig,
                    event.viewState.toPluginViewState()
                )
            }
            Event.XmlInitialLoad -> getSavedExperience()
            else -> Unit
        }
    }

    companion object {
        private const val KEY_INITIATOR = "initiator"
        private const val KEY_STACKTRACE = "stacktrace"
        private const val PARTNER_TRIGGERED = "PARTNER_TRIGGERED"
        private const val LOCATION_TARGET_ELEMENT_DOES_NOT_MATCH = "Plugin targetElementSelector does not match the location"
    }

    // Creates the view model from a SavedStateHandle, which backs the persisted flags.
    interface Factory : ViewModelAssistedFactory {
        override fun create(savedStateHandle: SavedStateHandle): ViewModel
    }
}

/*
 * Runs one placement of offers on screen. It loads a layout, turns each UiEvent into signals,
 * diagnostics, partner callbacks, listener events and one-shot effects, and tracks which offer is
 * current. Events go through handleEvents. LayoutLoad starts the layout request, and the later
 * events assume layoutModel, uiModel, breakpoint and plugin have already been assigned. Navigation
 * events only emit a ComponentState for a target index, and currentOffer moves when OfferLoaded or
 * NextOfferLoaded reports back or when incrementOfferIfRequired runs. Flags kept in the
 * SavedStateHandle make load, timings and first-engagement reporting happen once, and isUnloadSent
 * does the same for the unload callback.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import ae.Formatters.errorMessage
import ae.Formatters.roktDateFormat
import be.DiagnosticRepository
import be.EventRepository
import be.LayoutRepository
import be.SignalTimeOnSiteRepository
import be.TimingsRepository
import com.raltetia.core.model.placement.SlotLayout
import com.raltetia.core.model.placement.toCoreSignalType
import com.raltetia.core.ui.BaseViewModel
import com.raltetia.core.ui.BoundingBoxIssue
import com.raltetia.core.ui.OpenType
import com.raltetia.core.ui.UiEvent
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.DeviceConfigurationProvider
import com.raltetia.roktsdk.ExecuteLifeCycleObserver
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktEvent
import com.raltetia.roktsdk.RoktEventListener
import com.raltetia.roktsdk.RoktSdkContract
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kd.FontFamilyStore
import kd.LifeCycleObserver
import kd.ViewResumeListener
import pd.AssistedViewModelFactory
import rd.DiagnosticLevel
import rd.DiagnosticType
import sd.EventSignalType
import sd.SignalAttribute
import ud.LayoutResponse
import vd.PluginModel
import wd.InitState
import wd.RoktSdkConfig
import zd.ActionType
import zd.BreakpointPaging
import zd.Breakpoint
import zd.ComponentState
import zd.ModalUiModel
import zd.OverlayUiModel
import zd.SignalType
import zd.UiModel
import zd.UrlResponseModel

/**
 * The init block calls executeLifeCycleObserver.observe() once per instance. As a
 * LayoutCloseHandler it can be closed through closeLayout, and as a ViewResumeListener it re-emits
 * the current offer in resume.
 */
@OptIn(SavedStateHandleSaveableApi::class)
@Suppress("TooManyFunctions", "LongParameterList")
internal class RoktViewModel(
    private val roktLayoutRepository: LayoutRepository,
    private val eventRepository: EventRepository,
    private val roktSignalTimeOnSiteRepository: SignalTimeOnSiteRepository,
    private val roktDiagnosticRepository: DiagnosticRepository,
    private val timingsRepository: TimingsRepository,
    private val roktSdkConfig: RoktSdkConfig,
    private val deviceConfigurationProvider: DeviceConfigurationProvider,
    val applicationStateRepository: ApplicationStateRepository,
    val partnerInfo: PartnerDataInfo,
    val pluginId: String,
    val fontFamilyStore: FontFamilyStore,
    private val roktEventCallback: Rokt.RoktEventCallback? = null,
    private val lifeCycleObserver: LifeCycleObserver,
    private val executeLifeCycleObserver: ExecuteLifeCycleObserver,
    @Suppress("UnusedPrivateMember")
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel<UiEvent, RoktSdkContract.SdkViewState, RoktSdkContract.Effect>(),
    LayoutCloseHandler,
    ViewResumeListener {
    /**
     * Index of the offer currently shown. It is saved in the SavedStateHandle so it survives state
     * restoration, and it can only be written inside this class.
     */
    internal var currentOffer: Int by savedStateHandle.saveable {
        mutableStateOf(0)
    }
        private set

    /**
     * Keeps the partner onLoad callback to one call, checked and set in the LayoutReady branch.
     */
    private var isLoadEventSent: Boolean by savedStateHandle.saveable {
        mutableStateOf(false)
    }

    /**
     * Set once the first-load timings have been launched, so later FirstOfferLoaded events only
     * send impressions.
     */
    private var isTimingsEventSent: Boolean by savedStateHandle.saveable {
        mutableStateOf(false)
    }

    /**
     * Guard read and set by onPositiveEventHandler so the first-positive-engagement callback and
     * listener event fire once.
     */
    private var didSendFirstPositiveEvent: Boolean by savedStateHandle.saveable {
        mutableStateOf(false)
    }

    /**
     * Passed into every ComponentState and to BreakpointPaging.stepFor, which turns a paging
     * offset into a step size. It starts as the single value 1.
     */
    var viewableItems: List<Int> = listOf(1)

    /* Custom state values set at runtime, passed together with the experience-defined ones
    when emitting the current view state */
    private val customStateMap: MutableMap<String, Int> by savedStateHandle.saveable {
        // A repeated key replaces its earlier value, and no code in this class removes entries.
        mutableStateOf(mutableMapOf<String, Int>())
    }

    /**
     * Response model of the last URL opened. SessionClose and SessionRefresh act only when it
     * holds a UrlResponseModel. It is typed Any? because handleUrlSelection stores whatever
     * response model its event carries.
     */
    private var currentSession = AtomicReference<Any?>()

    /**
     * Set by the first sendUnload call, so FINISHED is reported once whether completion or
     * onCleared gets there first.
     */
    private var isUnloadSent = AtomicBoolean(false)

    /**
     * Written by LayoutLoad and DarkModeUpdated, and read each time a view state is emitted.
     */
    val isDarkModeEnabled = AtomicBoolean(false)

    /**
     * No method here assigns these four fields. Reading one before it is set throws
     * UninitializedPropertyAccessException, which is why sendAttributes and handleError check
     * layoutModel and sendUnload checks uiModel first.
     */
    lateinit var layoutModel: LayoutResponse.Success
    lateinit var uiModel: UiModel
    lateinit var breakpoint: Map<Breakpoint, Int>
    lateinit var plugin: PluginModel

    /**
     * Handler given to the partner callback with FirstPositiveEngagement, so attributes it
     * receives go out as a CaptureAttributes signal.
     */
    private val roktEventHandler: Rokt.RoktEventHandler =
        Rokt.RoktEventHandler { attributes: Map<String, String> ->
            sendAttributes(attributes)
        }

    /**
     * Fires the first-positive-engagement callback and listener event at most once per saved
     * state.
     */
    private val onPositiveEventHandler: () -> Unit = {
        if (!didSendFirstPositiveEvent) {
            roktEventCallback?.onEvent(Rokt.RoktEventType.FirstPositiveEngagement, roktEventHandler)

            // The builder runs once per listener, so each listener gets its own event and handler
            // lambda.
            notifyListeners {
                RoktEvent.FirstPositiveEngagement(pluginId) { attributes: Map<String, String> ->
                    sendAttributes(attributes)
                }
            }
            // Set only after both notifications, so an exception thrown by a callback leaves the
            // flag false and the next positive response tries again.
            didSendFirstPositiveEvent = true
        }
    }

    /** Builds the current view state from the active slot and emits it for rendering updates. */
    private fun emitCurrentViewState(index: Int = currentOffer) {
        // customState is looked up with getOrNull, so an index outside the slots (for example 5
        // with 3 slots, or -1) gives an empty map instead of throwing. numberOfOffers is always
        // the total slot count.
        val state =
            ComponentState(
                currentOffer = index,
                numberOfOffers = plugin.slots.size,
                breakpoint = breakpoint,
                customState = plugin.slots.getOrNull(index)?.offer?.creative?.customStateMap ?: emptyMap(),
                viewableItems = viewableItems,
                isDarkMode = isDarkModeEnabled.get(),
                customStateChange = customStateMap,
            )
        // Hands the combined state to the base class, which publishes it for rendering.
        setSuccessState(
            RoktSdkContract.SdkViewState(
                uiModel = uiModel,
                componentState = state,
                pluginName = plugin.name,
            ),
        )
    }

    /**
     * Stores the latest custom state change and emits a new view state.
     */
    private fun handleCustomStateChange(event: UiEvent.CustomStateChanged) {
        customStateMap[event.key] = event.value
        emitCurrentViewState()
    }

    /**
     * Callback registered for this executeId. It is null when there is no state bag or no
     * callback, so every caller uses a safe call.
     */
    internal fun getEventsCallback(): Rokt.RoktCallback? =
        applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)?.callback?.get()

    /**
     * Re-read from the repository on each access, so a listener registered after construction
     * still gets later events.
     */
    internal val roktEventListeners: List<RoktEventListener>
        get() = applicationStateRepository.getAllEventListener(partnerInfo.viewName)

    // Each listener receives its own event instance
    private inline fun notifyListeners(event: () -> RoktEvent) {
        // With no listeners the event builder never runs.
        roktEventListeners.forEach { listener: RoktEventListener ->
            listener.onEvent(event())
        }
    }

    private inline fun notifyPlacementClosed() {
        notifyListeners { RoktEvent.PlacementClosed(pluginId) }
    }

    /**
     * Completion also counts as the unload; sendUnload does nothing if it already ran.
     */
    private inline fun notifyPlacementCompleted() {
        notifyListeners { RoktEvent.PlacementCompleted(pluginId) }
        sendUnload()
    }

    /**
     * Reloads the saved layouts with only a success handler; used after a dark-mode change so the
     * placement is rebuilt for the new mode.
     */
    private fun getSavedPlacement() {
        safeLaunch {
            call(
                request = roktLayoutRepository.savedLayouts(),
                successHandler = savedPlacementSuccessHandler(this@RoktViewModel),
            )
        }
    }

    /**
     * The partner callback hears hide-indicator and then unload with the given reason; listeners
     * get HideLoadingIndicator and then PlacementFailure.
     */
    fun handleResponseFailure(reason: Rokt.UnloadReasons) {
        getEventsCallback()?.onShouldHideLoadingIndicator()
        getEventsCallback()?.onUnload(reason)
        notifyListeners { RoktEvent.HideLoadingIndicator }
        notifyListeners { RoktEvent.PlacementFailure() }
    }

    /**
     * Responses that are not UrlResponseModel are ignored entirely, with no engagement event.
     */
    private suspend fun handleResponseSelection(uiEvent: UiEvent.ResponseSelectionEvent) {
        val urlResponse = uiEvent.responseModel as? UrlResponseModel ?: return

        // Any URL response counts as an offer engagement; positive ones also trigger the once-only
        // first-positive handler.
        notifyListeners { RoktEvent.OfferEngagement(pluginId) }
        if (urlResponse.isPositive) {
            onPositiveEventHandler.invoke()
            notifyListeners { RoktEvent.PositiveEngagement(pluginId) }
        }

        when {
            // Needs a Url action with a non-empty URL. A CaptureOnly action takes the next branch,
            // and any other action stops after the engagement events.
            urlResponse.actionType == ActionType.Url && !urlResponse.url.isNullOrEmpty() -> {
                // Stored so that SessionClose can end the time-on-site session and SessionRefresh
                // can advance.
                currentSession.set(urlResponse)

                when (uiEvent.openType) {
                    OpenType.Internal ->
                        setEffect {
                            // Only internal opens advance currentOffer here, by one offer and
                            // subject to the looping rule.
                            incrementOfferIfRequired(NEXT_OFFER)
                            RoktSdkContract.Effect.OpenUrlInternal(
                                urlResponse.url.orEmpty(),
                                uiEvent.shouldAdvance,
                            )
                        }

                    OpenType.External ->
                        setEffect {
                            RoktSdkContract.Effect.OpenUrlExternal(
                                urlResponse.url.orEmpty(),
                                pluginId,
                                !urlResponse.sessionId.isNullOrEmpty(),
                                urlResponse.sessionId.orEmpty(),
                                urlResponse.urlTransformer,
                                uiEvent.shouldAdvance,
                            )
                        }

                    OpenType.Passthrough -> TODO()
                }

                // Starts time-on-site tracking keyed by the layout and response instance.
                // SessionClose ends it through endSession.
                roktSignalTimeOnSiteRepository.recordSignal(
                    sessionId = layoutModel.layoutId,
                    signalInstanceId = urlResponse.instanceGuid,
                    signalToken = urlResponse.token,
                    pageId = layoutModel.layoutMetadata.pageId,
                    isExternal = uiEvent.openType == OpenType.External,
                )

                sendResponseSignal(urlResponse)
            }
            // CaptureOnly records the response without opening anything, then moves on through the
            // navigation handler when the event asks to advance.
            urlResponse.actionType == ActionType.CaptureOnly -> {
                sendResponseSignal(urlResponse)

                if (uiEvent.shouldAdvance) {
                    setEvent(UiEvent.OfferNavigation(null))
                }
            }
        }
    }

    /**
     * The raw signal type from the response is wrapped and converted to the core signal type
     * before sending.
     */
    private suspend inline fun sendResponseSignal(urlResponse: UrlResponseModel) {
        eventRepository.sendSignal(
            signalType = SignalType(urlResponse.signalType).toCoreSignalType(),
            sessionId = layoutModel.layoutId,
            signalInstanceId = urlResponse.instanceGuid,
            token = urlResponse.token,
        )
    }

    /**
     * Unlike a response selection, this sends no signal and never changes currentOffer. For an
     * internal open, the transformer's output replaces the raw URL when a transformer is present.
     */
    private fun handleUrlSelection(uiEvent: UiEvent.UrlSelectionEvent) {
        currentSession.set(uiEvent.responseModel)

        when (uiEvent.openType) {
            OpenType.Internal ->
                setEffect {
                    RoktSdkContract.Effect.OpenUrlInternal(
                        uiEvent.urlTransformer?.transform(uiEvent.responseModel) ?: uiEvent.url,
                        uiEvent.shouldAdvance,
                    )
                }

            OpenType.External ->
                setEffect {
                    RoktSdkContract.Effect.OpenUrlExternal(
                        uiEvent.url,
                        pluginId,
                        !uiEvent.responseModel?.sessionId.isNullOrEmpty(),
                        uiEvent.responseModel?.sessionId.orEmpty(),
                        uiEvent.urlTransformer,
                        uiEvent.shouldAdvance,
                    )
                }

            OpenType.Passthrough -> TODO()
        }
    }

    /**
     * Example: 3 slots, non-looping, currentOffer 2 and a step of 1 gives 3 ≥ 3, so the index
     * stays at 2. When looping, the index may pass the last slot, and the OfferNavigation bounds
     * check then treats it as finished.
     */
    private fun incrementOfferIfRequired(numberOfOffers: Int) {
        // If not looping and incrementing past end, do nothing
        if (!plugin.offerSequence.isLooping) {
            if (currentOffer + numberOfOffers >= plugin.slots.size) {
                return
            }
        }
        currentOffer += numberOfOffers
    }

    /**
     * Shows the loading indicator, then launches the layout request. Its result goes to handlers
     * built from this view model and the location.
     */
    private suspend fun loadLayoutExperience(location: String) {
        // Send the failures and start the pipeline only if the SDK is correctly initialized
        if (roktSdkConfig.initState != InitState.INITIALZED) {
            handleResponseFailure(Rokt.UnloadReasons.INIT_FAILED)
        } else {
            getEventsCallback()?.onShouldShowLoadingIndicator()

            notifyListeners { RoktEvent.ShowLoadingIndicator }

            safeLaunch {
                call(
                    request =
                        roktLayoutRepository.layouts(
                            viewName = partnerInfo.viewName,
                            attributes = partnerInfo.attributes,
                            colorMode = deviceConfigurationProvider.getColorMode(partnerInfo.partnerAppConfigMode?.colorMode),
                        ),
                    errorHandler = loadLayoutErrorHandler(this@RoktViewModel),
                    successHandler = loadLayoutSuccessHandler(this@RoktViewModel, location),
                )
            }
        }
    }

    /**
     * Maps each of the three issues to its diagnostic type and text, then logs it as a WARNING
     * against the layout id.
     */
    private suspend fun reportBoundingBoxWarning(issue: BoundingBoxIssue) {
        val (diagnosticType, message) =
            when (issue) {
                BoundingBoxIssue.LAYOUT_CUTOFF -> DiagnosticType.LAYOUT_CUTOFF to "Layout cut off"
                BoundingBoxIssue.LAYOUT_HIDDEN -> DiagnosticType.LAYOUT_HIDDEN to "Layout hidden"
                BoundingBoxIssue.LAYOUT_MISSIZED -> DiagnosticType.LAYOUT_MISSIZED to "Layout missized"
            }
        roktDiagnosticRepository.log(diagnosticType, message, DiagnosticLevel.WARNING, layoutModel.layoutId)
    }

    /**
     * Launched so that non-suspending callers such as roktEventHandler can use it. Attributes that
     * arrive before layoutModel is set are dropped without any signal.
     */
    fun sendAttributes(attributes: Map<String, String>) {
        safeLaunch {
            if (::layoutModel.isInitialized) {
                eventRepository.sendSignal(
                    signalType = EventSignalType.CaptureAttributes,
                    sessionId = layoutModel.layoutId,
                    signalInstanceId = layoutModel.layoutId,
                    token = layoutModel.layoutSessionId,
                    pageId = layoutModel.layoutMetadata.pageId,
                    attributes = attributes.map { SignalAttribute(key = it.key, value = it.value) },
                )
            }
        }
    }

    /**
     * The initiator metadata is one of the companion constants, or the reason chosen in
     * OfferNavigation.
     */
    private suspend fun sendDismissEvent(initiator: String) {
        eventRepository.sendSignal(
            signalType = EventSignalType.SignalDismissal,
            sessionId = layoutModel.layoutId,
            signalInstanceId = plugin.experienceId,
            token = plugin.pageName,
            metadata =
                listOf(
                    SignalAttribute(
                        key = KEY_INITIATOR,
                        value = initiator,
                    ),
                ),
        )
    }

    /**
     * Impression for the slot itself, keyed by the slot's instance id and token.
     */
    private suspend inline fun sendSlotImpression(slot: SlotLayout) {
        eventRepository.sendSignal(
            signalType = EventSignalType.SignalImpression,
            sessionId = layoutModel.layoutId,
            signalInstanceId = slot.instanceGuid,
            token = slot.token,
        )
    }

    /**
     * Impression for the slot's creative. A missing offer or creative gives empty id and token
     * strings instead of skipping the send.
     */
    private suspend inline fun sendCreativeImpression(slot: SlotLayout) {
        eventRepository.sendSignal(
            signalType = EventSignalType.SignalImpression,
            sessionId = layoutModel.layoutId,
            signalInstanceId = slot.offer?.creative?.creativeId.orEmpty(),
            token = slot.offer?.creative?.creativeToken.orEmpty(),
        )
    }

    /**
     * Order: timings once, then the placement impression, then slot and creative impressions for
     * the first offers, then load complete. Example: numberOfOffers 3 with 2 slots sends
     * impressions for indexes 0 and 1 only.
     */
    private suspend fun sendFirstOfferLoadedImpression(numberOfOffers: Int) {
        if (!isTimingsEventSent) {
            timingsRepository.markPlacementLoaded()
            timingsRepository.setPlacementInfo(
                placementName = plugin.name,
                pageId = plugin.pageId,
            )
            // The timings send runs in its own catching launch, so a failure there does not stop
            // the impressions below.
            safeLaunchWithCatch { timingsRepository.sendTimings() }
            // Set right after the launch, without waiting for the timings send to finish.
            isTimingsEventSent = true
        }
        sendPlacementImpression()
        for (i in 0 until numberOfOffers.coerceAtMost(plugin.slots.size)) {
            sendSlotImpression(plugin.slots[i])
            sendCreativeImpression(plugin.slots[i])
        }
        eventRepository.sendSignal(
            signalType = EventSignalType.SignalLoadComplete,
            sessionId = layoutModel.layoutId,
            signalInstanceId = plugin.experienceId,
            token = plugin.pageName,
        )
    }

    private suspend fun sendFirstUserInteraction() {
        eventRepository.sendSignal(
            signalType = EventSignalType.SignalActivation,
            sessionId = layoutModel.layoutId,
            signalInstanceId = plugin.experienceId,
            token = plugin.pageName,
        )
    }

    /**
     * No clamping here: startIndex + numberOfOffers must not exceed the slot count, or
     * plugin.slots[i] throws.
     */
    private suspend fun sendNextOfferLoadedImpression(
        startIndex: Int,
        numberOfOffers: Int = 1,
    ) {
        for (i in startIndex until startIndex + numberOfOffers) {
            sendSlotImpression(plugin.slots[i])
            sendCreativeImpression(plugin.slots[i])
        }
    }

    /**
     * Load start and end times come from the execute state bag. Each falls back to the current
     * time when the bag is missing, and both are formatted with roktDateFormat.
     */
    private suspend fun sendPlacementImpression() {
        val startDate =
            applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)
                ?.let { Date(it.eventStartTimestamp) }
                ?: Date()
        val endDate =
            applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)
                ?.let { Date(it.eventEndTimeStamp) }
                ?: Date()

        eventRepository.sendSignal(
            signalType = EventSignalType.SignalImpression,
            sessionId = layoutModel.layoutId,
            signalInstanceId = plugin.experienceId,
            token = plugin.pageName,
            metadata =
                listOf(
                    SignalAttribute(KEY_PAGE_SIGNAL_LOAD_START, roktDateFormat.format(startDate)),
                    SignalAttribute(KEY_PAGE_RENDER_ENGINE, LAYOUTS_RENDER_ENGINE),
                    SignalAttribute(KEY_PAGE_SIGNAL_LOAD_COMPLETE, roktDateFormat.format(endDate)),
                ),
        )
    }

    private fun sendUnload() {
        if (isUnloadSent.get()) return

        // Set before the uiModel check, so a second call returns early even if uiModel was never
        // assigned.
        isUnloadSent.set(true)
        getEventsCallback()?.onUnload(Rokt.UnloadReasons.FINISHED)

        if (!::uiModel.isInitialized) return

        // Modal and overlay layouts were registered as closable on LayoutReady; this drops that
        // reference.
        when (uiModel) {
            is ModalUiModel, is OverlayUiModel -> applicationStateRepository.removeClosableReference(this)

            else -> Unit
        }
    }

    /**
     * Close started by the partner. It sends a PARTNER_TRIGGERED dismissal and closes the layout,
     * but unlike CloseClicked it sends no PlacementClosed listener event.
     */
    override fun closeLayout() {
        safeLaunch {
            sendDismissEvent(PARTNER_TRIGGERED)
            setEffect {
                RoktSdkContract.Effect.CloseLayout()
            }
        }
    }

    /**
     * After the base handling, the error is also logged. sessionId is null when no layout has
     * loaded.
     */
    override fun handleError(exception: Throwable) {
        super.handleError(exception)
        safeLaunchWithCatch {
            roktDiagnosticRepository.log(
                diagnosticEventType = DiagnosticType.ERROR,
                message = exception.errorMessage(),
                severity = DiagnosticLevel.ERROR,
                sessionId = if (::layoutModel.isInitialized) layoutModel.layoutId else null,
            )
        }
    }

    override suspend fun handleEvents(event: UiEvent) {
        when (event) {
            is UiEvent.LayoutLoad -> {
                // Stored before the load starts, so the first emitted state already carries the
                // mode.
                isDarkModeEnabled.set(event.isDarkMode)
                loadLayoutExperience(event.location)
            }

            is UiEvent.LayoutReady -> {
                if (!isLoadEventSent) {
                    getEventsCallback()?.onLoad()
                    isLoadEventSent = true
                }

                // Registering modal and overlay layouts lets a partner close them through
                // closeLayout; sendUnload removes the reference.
                if (uiModel is ModalUiModel || uiModel is OverlayUiModel) {
                    applicationStateRepository.addClosableReference(this)
                }
            }

            is UiEvent.DarkModeUpdated -> {
                isDarkModeEnabled.set(event.isDarkMode)
                getSavedPlacement()
            }

            is UiEvent.ErrorReported -> {
                // Reads layoutModel without a check, so this branch expects a loaded layout.
                roktDiagnosticRepository.log(
                    diagnosticEventType = DiagnosticType.VIEW,
                    message = event.error.errorMessage(),
                    severity = DiagnosticLevel.WARNING,
                    sessionId = layoutModel.layoutId,
                )
            }

            is UiEvent.FirstUserInteraction -> {
                sendFirstUserInteraction()
            }

            is UiEvent.FirstOfferLoaded -> {
                sendFirstOfferLoadedImpression(event.numberOfOffers)
            }

            is UiEvent.CloseClicked -> {
                sendDismissEvent(CLOSE_BUTTON)
                notifyPlacementClosed()
                setEffect {
                    RoktSdkContract.Effect.CloseLayout()
                }
            }

            is UiEvent.NextOfferLoaded -> {
                // Records the reported index without emitting a state, unlike OfferLoaded.
                currentOffer = event.offer
                sendNextOfferLoadedImpression(event.offer, event.numberOfOffers)
            }

            is UiEvent.Dismissed -> {
                sendDismissEvent(DISMISSED)
                notifyPlacementClosed()
                setEffect {
                    RoktSdkContract.Effect.CloseLayout()
                }
            }

            is UiEvent.UrlSelectionEvent -> {
                handleUrlSelection(event)
            }

            is UiEvent.OfferLoaded -> {
                currentOffer = event.offer
                emitCurrentViewState(currentOffer)
                sendNextOfferLoadedImpression(event.offer, event.numberOfOffers)
            }

            is UiEvent.AttributesReceived -> {
                sendAttributes(event.attributes)
            }

            is UiEvent.ResponseSelectionEvent -> {
                handleResponseSelection(event)
            }

            is UiEvent.SessionClose -> {
                (currentSession.get() as? UrlResponseModel)?.let { urlResponse ->
                    roktSignalTimeOnSiteRepository.endSession(urlResponse.instanceGuid, false)
                }
                currentSession.set(null)
                if (event.shouldClose) {
                    setEvent(UiEvent.OfferNavigation(null, currentOffer))
                }
            }

            is UiEvent.SessionRefresh -> {
                (currentSession.get() as? UrlResponseModel)?.let { urlResponse ->
                    if (event.shouldRefresh) {
                        incrementOfferIfRequired(NEXT_OFFER)
                        lifeCycleObserver.register(this)
                    }
                }
            }

            is UiEvent.UrlEvent -> {
                // Logged at ERROR level for every URL event, including successful ones; only
                // successes go on to navigation.
                roktDiagnosticRepository.log(
                    diagnosticEventType = DiagnosticType.URL,
                    message = event.error.errorMessage(),
                    severity = DiagnosticLevel.ERROR,
                    sessionId = layoutModel.layoutId,
                )
                if (!event.isSuccess) {
                    return
                }

                if (event.incrementOffer) {
                    incrementOfferIfRequired(NEXT_OFFER)
                }
                setEvent(UiEvent.OfferNavigation(null, currentOffer))
            }

            is UiEvent.OfferNavigation -> {
                // A non-null index gives a step of 0, so the current offer is re-emitted and the
                // index value is not used. An offset is mapped by BreakpointPaging.stepFor, and no
                // offset means a step of 1.
                val numberOfOffers =
                    if (event.index != null) {
                        0
                    } else {
                        event.offset?.toInt()?.let { BreakpointPaging.stepFor(it, viewableItems) } ?: 1
                    }

                // Check if offer is outside list bounds
                if (currentOffer + numberOfOffers >= plugin.slots.size || currentOffer < 0) {
                    if (plugin.offerSequence.isLooping) {
                        val reason =
                            when (uiModel) {
                                is OverlayUiModel, is ModalUiModel -> NO_MORE_OFFERS_TO_SHOW
                                else -> COLLAPSED
                            }
                        sendDismissEvent(reason)

                        notifyPlacementCompleted()
                        setEffect {
                            RoktSdkContract.Effect.PlacementCompleted()
                        }
                    }
                    return
                }
                // Emits the target index but leaves currentOffer unchanged until the view reports
                // OfferLoaded.
                emitCurrentViewState(currentOffer + numberOfOffers)
                return
            }

            is UiEvent.PreviousOffer -> {
                // At the first offer, going back does nothing.
                if (currentOffer <= 0) {
                    return
                }

                val numberOfOffers =
                    event.offset?.toInt()?.let { BreakpointPaging.stepFor(it, viewableItems) } ?: 1
                // There is no lower clamp: currentOffer 1 with a step of 2 emits index -1, which
                // yields an empty customState.
                emitCurrentViewState(currentOffer - numberOfOffers)
                return
            }

            is UiEvent.BoundingBoxWarning -> {
                reportBoundingBoxWarning(event.issue)
            }

            is UiEvent.PlacementInteractive -> {
                notifyListeners { RoktEvent.PlacementInteractive(pluginId) }
            }

            is UiEvent.PlacementReady -> {
                notifyListeners { RoktEvent.PlacementReady(pluginId) }
            }

            is UiEvent.CustomStateChanged -> {
                handleCustomStateChange(event)
            }
        }
    }

    /**
     * Sends the unload if it has not gone out yet, and stops resume callbacks.
     */
    override fun onCleared() {
        sendUnload()
        lifeCycleObserver.unregister(this)
        super.onCleared()
    }

    /**
     * Re-emits the current offer, with a step of 0, after the lifecycle resumes.
     */
    override fun resume() {
        setEvent(UiEvent.OfferNavigation(null, currentOffer))
    }

    init {
        executeLifeCycleObserver.observe()
    }

    /**
     * Dismissal initiator values, impression metadata keys and the render-engine name sent with
     * the placement impression.
     */
    companion object {
        private const val PARTNER_TRIGGERED = "PARTNER_TRIGGERED"
        private const val CLOSE_BUTTON = "CLOSE_BUTTON"
        private const val DISMISSED = "DISMISSED"
        private const val COLLAPSED = "COLLAPSED"
        private const val NO_MORE_OFFERS_TO_SHOW = "NO_MORE_OFFERS_TO_SHOW"
        private const val KEY_PAGE_SIGNAL_LOAD_START = "pageSignalLoadStart"
        private const val KEY_PAGE_RENDER_ENGINE = "pageRenderEngine"
        private const val KEY_PAGE_SIGNAL_LOAD_COMPLETE = "pageSignalLoadComplete"
        private const val KEY_INITIATOR = "initiator"

        private const val LAYOUTS_RENDER_ENGINE = "Layouts"
        /**
         * Step size used when an open or refresh advances currentOffer.
         */
        private const val NEXT_OFFER = 1
    }

    /**
     * Creates the view model from a SavedStateHandle; the other dependencies come from the
     * assisted factory.
     */
    interface Factory : AssistedViewModelFactory {
        override fun create(savedStateHandle: SavedStateHandle): ViewModel
    }
}

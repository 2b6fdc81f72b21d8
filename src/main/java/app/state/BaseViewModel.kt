package app.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<Event, UiState, Effect> : ViewModel() {

    /**
     * Routes uncaught failures of [safeLaunch] coroutines to [handleError]
     */
    private val handler = CoroutineExceptionHandler { _, exception -> handleError(exception) }

    // Current state of the view
    private val _viewState: MutableStateFlow<ViewState> = MutableStateFlow(DefaultState.Idle)
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until the init collector receives the event. Events
     * emitted before it subscribes are lost.
     */
    val _event: MutableSharedFlow<Event> = MutableSharedFlow()

    // One-off effects consumed by the view
    private val _effect: Channel<Effect> = Channel()
    val effect: Flow<Effect> = _effect.receiveAsFlow()

    /**
     * Collects events for the lifetime of viewModelScope. A throw from handleEvents goes to
     * handler and stops all further event handling.
     */
    init {
        safeLaunch {
            _event.collect {
                handleEvents(it)
            }
        }
    }

    /**
     * Handle the events and transform into a new state
     */
    abstract suspend fun handleEvents(event: Event)

    open fun handleError(exception: Throwable) {
        _viewState.value = Error(exception)
    }

    private fun startLoading() {
        _viewState.value = DefaultState.Loading
    }

    /**
     * Launch in a viewModelScope with a set default exception handler
     */
    fun safeLaunch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(handler, block = block)
    }

    /**
     * Launch in a viewModelScope, ignoring any failure of [block]
     */
    fun safeLaunchWithCatch(block: suspend CoroutineScope.() -> Unit) {
        // Failures are swallowed, so handleError is not called and the state is left unchanged.
        viewModelScope.launch { runCatching { block() } }
    }

    /**
     * Collects [callableFlow], switching to the loading state when it starts
     */
    suspend fun <T : Any> call(
        callableFlow: Flow<T>,
        onLoading: () -> Unit = NoOpAction,
        onSuccess: (T) -> Unit = NoOpConsumer,
    ) {
        // Loading is set before the first upstream value. onLoading runs on completion, failure or
        // cancellation.
        callableFlow
            .onStart { startLoading() }
            .onCompletion { onLoading() }
            .collect { onSuccess(it) }
    }

    /**
     * Method responsible to send notify an action has to be performed by the view
     */
    fun setEffect(builder: () -> Effect) {
        // builder runs on the caller's thread. The rendezvous channel then holds each send until a
        // view receives it, so each effect reaches one collector.
        val effectValue = builder()
        viewModelScope.launch { _effect.send(effectValue) }
    }

    /**
     * Method responsible to send ViewModel actions to [handleEvents]
     */
    fun setEvent(event: Event) {
        viewModelScope.launch { _event.emit(event) }
    }

    /**
     * Publish a [Success] state carrying [data]
     */
    fun setSuccessState(data: UiState) {
        safeLaunch { _viewState.value = Success(data) }
    }
}

package app.state

/**
 * What a [BaseViewModel] shows: idle, loading, a [Success] with its data, or an [Error].
 */
interface ViewState

sealed class DefaultState : ViewState {
    object Idle : DefaultState()
    object Loading : DefaultState()
}

data class Success<T>(val value: T) : ViewState

package app.state

/**
 * A no-op action, the default for [BaseViewModel.call].
 */
val NoOpAction: () -> Unit = {}

package app.state

/**
 * A no-op consumer, the default for [BaseViewModel.call].
 */
val NoOpConsumer: (Any) -> Unit = {}

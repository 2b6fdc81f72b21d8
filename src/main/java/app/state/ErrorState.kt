/*
 * Wraps a failure throwable as the view state that handleError publishes.
 */
package app.state

data class Error(
    val throwable: Throwable,
) : ViewState

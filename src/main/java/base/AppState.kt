package base

/** The app's flow state; reset when a flow ends on a fresh screen. */
object AppState {
    fun reset() = NavigationTracker.reset()
}

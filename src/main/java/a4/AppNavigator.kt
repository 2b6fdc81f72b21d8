package a4

import base.NavigationTracker

/** Told when a flow has gone back home, which ends it. */
object AppNavigator {
    fun onNavigatedHome() = NavigationTracker.reset()
}

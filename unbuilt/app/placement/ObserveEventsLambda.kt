package app.placement

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import com.raltetia.roktsdk.RoktEvent

/**
 * Observation orchestration: collects the SDK's event flow (re-attaching across lifecycle) and
 * forwards each event to JS listeners.
 */
internal object ObserveEventsLambda {
    internal suspend fun collectEvents(
        roktEvents: Flow<RoktEvent>,
        viewName: String?,
        host: PlacementHost
    ) {
        roktEvents.collect(RoktEventCollector(viewName, host))
    }

    internal suspend fun observe(host: PlacementHost, roktEvents: Flow<RoktEvent>, viewName: String?) {
        // Requires host.activity to implement LifecycleOwner; otherwise the cast throws
        // ClassCastException.
        val lifecycle = (host.activity as LifecycleOwner).lifecycle
        // Collection runs while at least CREATED, is cancelled on destroy, and this call suspends
        // until then.
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) { collectEvents(roktEvents, viewName, host) }
    }
}

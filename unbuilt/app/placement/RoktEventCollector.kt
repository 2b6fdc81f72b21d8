/*
 * Turns each SDK event into a string map and hands it to every listener on the host. emit picks an
 * event name by matching the event type, keeps a placement id for placement events or a status for
 * InitComplete, then adds the view name and the event key. No state is kept between events, so
 * each call builds its own map.
 */
package app.placement

import com.raltetia.roktsdk.RoktEvent
import kotlinx.coroutines.flow.FlowCollector

/** Bridges each [RoktEvent] from the flow and forwards an event map to JS listeners. */
internal class RoktEventCollector(
    private val viewName: String?,
    private val host: PlacementHost
) : FlowCollector<RoktEvent> {
    override suspend fun emit(value: RoktEvent) {
        val data = mutableMapOf<String, String>()
        var placementId: String? = null
        val event = when (value) {
            is RoktEvent.HideLoadingIndicator -> "HideLoadingIndicator"
            is RoktEvent.FirstPositiveEngagement -> { placementId = value.id; "FirstPositiveEngagement" }
            is RoktEvent.OfferEngagement -> { placementId = value.id; "OfferEngagement" }
            is RoktEvent.PlacementClosed -> { placementId = value.id; "PlacementClosed" }
            is RoktEvent.PlacementCompleted -> { placementId = value.id; "PlacementCompleted" }
            is RoktEvent.PlacementFailure -> { placementId = value.id; "PlacementFailure" }
            is RoktEvent.PlacementInteractive -> { placementId = value.id; "PlacementInteractive" }
            is RoktEvent.PlacementReady -> { placementId = value.id; "PlacementReady" }
            is RoktEvent.PositiveEngagement -> { placementId = value.id; "PositiveEngagement" }
            // Matched by equality rather than type, so only that singleton instance reaches this
            // branch.
            RoktEvent.ShowLoadingIndicator -> "ShowLoadingIndicator"
            is RoktEvent.InitComplete -> { data["status"] = value.success.toString(); "InitComplete" }
        }
        viewName?.let { data["viewName"] = it }
        // Only placement events set this, so InitComplete and loading-indicator maps carry no
        // placementId key.
        placementId?.let { data["placementId"] = it }
        data["event"] = event
        host.listeners.forEach { it.success(data) }
    }
}

package com.raltetia.roktsdk

/**
 * What a placement reports to the listeners of its view name (see [Rokt.events]).
 */
sealed class RoktEvent {
    object ShowLoadingIndicator : RoktEvent()
    object HideLoadingIndicator : RoktEvent()
    data class InitComplete(val success: Boolean) : RoktEvent()
    data class PlacementReady(val id: String) : RoktEvent()
    data class PlacementInteractive(val id: String) : RoktEvent()
    data class OfferEngagement(val id: String) : RoktEvent()
    data class PositiveEngagement(val id: String) : RoktEvent()
    data class FirstPositiveEngagement(val id: String, val fulfillmentAttributes: FulfillmentAttributes) : RoktEvent()
    data class PlacementClosed(val id: String) : RoktEvent()
    data class PlacementCompleted(val id: String) : RoktEvent()
    data class PlacementFailure(val id: String? = null) : RoktEvent()
}

/**
 * Sends the partner's fulfilment attributes back for a placement's first positive engagement.
 */
interface FulfillmentAttributes {
    fun sendAttributes(attributes: Map<String, String>)
}

interface RoktEventListener {
    fun onEvent(event: RoktEvent)
}

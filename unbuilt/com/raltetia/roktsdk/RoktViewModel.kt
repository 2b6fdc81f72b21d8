package com.raltetia.roktsdk

import network.NetworkEventType
import plugin.PluginViewState
import app.signal.LayoutFailure
import app.signal.OfferEngagement
import app.signal.PlacementClosed
import app.signal.PlacementCompleted
import app.signal.PlacementEvent
import app.signal.PlacementInteractive
import app.signal.PlacementReady
import app.signal.PositiveEngagement
import app.signal.SignalType
import app.raltetia.state.RoktViewState

/**
 * LayoutFailure maps to a PlacementFailure without its payload, and any other unlisted subtype
 * throws IllegalArgumentException.
 */
internal fun PlacementEvent.toEvent(): RoktEvent {
    return when (this) {
        is PlacementInteractive -> RoktEvent.PlacementInteractive(this.payload)
        is PlacementReady -> RoktEvent.PlacementReady(this.payload)
        is PositiveEngagement -> RoktEvent.PositiveEngagement(this.payload)
        is PlacementClosed -> RoktEvent.PlacementClosed(this.payload)
        is PlacementCompleted -> RoktEvent.PlacementCompleted(this.payload)
        is OfferEngagement -> RoktEvent.OfferEngagement(this.payload)
        is LayoutFailure -> RoktEvent.PlacementFailure(null)
        else -> throw IllegalArgumentException("Unsupported event type")
    }
}

/**
 * SignalSdkDiagnostic throws, so callers must filter it out before converting. Because this when
 * has no else branch, adding a SignalType fails to compile until it is mapped here.
 */
internal fun SignalType.toNetworkEventType(): NetworkEventType =
    when (this) {
        SignalType.SignalLoadComplete -> NetworkEventType.SignalLoadComplete
        SignalType.SignalImpression -> NetworkEventType.SignalImpression
        SignalType.SignalViewed -> NetworkEventType.SignalViewed
        SignalType.SignalInitialize -> NetworkEventType.SignalInitialize
        SignalType.SignalGatedResponse -> NetworkEventType.SignalGatedResponse
        SignalType.SignalResponse -> NetworkEventType.SignalResponse
        SignalType.SignalDismissal -> NetworkEventType.SignalDismissal
        SignalType.SignalActivation -> NetworkEventType.SignalActivation
        SignalType.SignalSdkDiagnostic -> throw IllegalArgumentException("SignalSdkDiagnostic is not supported")
    }

/**
 * Field-for-field copy; toRoktViewState is its exact inverse.
 */
internal fun RoktViewState.toPluginViewState(): PluginViewState =
    PluginViewState(
        pluginId = pluginId,
        offerIndex = offerIndex,
        customStates = customStates,
        offerCustomStates = offerCustomStates,
        pluginDismissed = pluginDismissed,
    )

internal fun PluginViewState.toRoktViewState(): RoktViewState =
    RoktViewState(
        pluginId = pluginId,
        offerIndex = offerIndex,
        customStates = customStates,
        offerCustomStates = offerCustomStates,
        pluginDismissed = pluginDismissed,
    )

/*
 * Defines the data exchanged around a placement view: a state pairing the raw experience response
 * with an optional view state, incoming events for initial loads, user selections and view state
 * changes, and outgoing effects that close the layout, open links or launch a modal activity.
 */
package com.raltetia.roktsdk

import app.raltetia.state.RoktViewState
import app.signal.OpenLinkAction
import app.signal.PlacementEvent
import app.signal.PlatformEvent
import android.app.Activity
import java.lang.ref.WeakReference

internal class RoktSdkContract {

    data class SdkViewState(
        val experienceResponse: String,
        val viewState: RoktViewState?
    )

    sealed class Event {
        object XmlInitialLoad : Event()
        object ComposableInitialLoad : Event()
        data class UxEventSelected(val event: PlacementEvent) : Event()
        /**
         * Takes a list, so several platform events arrive together as one event.
         */
        data class PlatformEventSelected(val events: List<PlatformEvent>) : Event()
        data class ViewStateChanged(val viewState: RoktViewState) : Event()
    }

    sealed class Effect {
        object CloseLayout : Effect()
        class OpenUrlExternal(val openLink: OpenLinkAction) : Effect()
        class OpenUrlInternal(val openLink: OpenLinkAction) : Effect()
        /**
         * The activity is held weakly so this effect does not keep it alive, and the reference may
         * be cleared by the time it is handled.
         */
        class StartModalActivity(val activity: WeakReference<Activity>, val partnerDataInfo: PartnerDataInfo, val pluginId: String) : Effect()
    }
}

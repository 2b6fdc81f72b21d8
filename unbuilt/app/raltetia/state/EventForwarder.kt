/*
 * One-argument lambda over a LayoutViewModel. Kind 0 forwards a LayoutEvent to its setEvent and
 * returns Unit. Any other kind maps a LayoutUiState to a copy whose settings are rebuilt from the
 * view model's customStates.
 */
package app.raltetia.state

import app.events.LayoutEvent
import app.events.LayoutSettings
import offer.ui.LayoutUiState
import app.events.LayoutViewModel
import kotlin.jvm.internal.Lambda

class EventForwarder(val eventSink: LayoutViewModel, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                eventSink.setEvent(p1 as LayoutEvent)
                Unit
            }
            else -> {
                // The argument must be a LayoutUiState here, or the cast throws
                // ClassCastException.
                val currentUiState = p1 as LayoutUiState
                LayoutUiState.withSettings(
                    currentUiState,
                    LayoutSettings.update(
                        currentUiState.settings,
                        0,
                        0,
                        0,
                        null,
                        Ud.a_2.B(eventSink.customStates),
                        191,
                    ),
                )
            }
        }
    }
}

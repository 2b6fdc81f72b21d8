/*
 * Follows one pointer from its first press until it is no longer held, reacting when it lifts,
 * with every wait done in one pointer event pass.
 */
package app.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

class StateCollectorCoroutine(private val store: PointerEventPass, private val disposeOld: Boolean, private val onMatch: () -> Unit) {
    // Waits for a press and runs onMatch once that pointer is released
    suspend fun AwaitPointerEventScope.collect() {
        val entry = awaitFirstDown(pass = store)
        var snapshot = awaitPointerEvent(store)

        while (true) {
            // Only the first change of each event is checked for the release, so a lift reported
            // at another index does not run onMatch.
            val current = snapshot.changes[0]
            if (current.id == entry.id && !current.pressed) {
                if (disposeOld) {
                    current.consume()
                }
                onMatch()
            }

            // Stops once no change still shows the tracked pointer as pressed, which also covers
            // the pointer disappearing from the event.
            if (!snapshot.changes.any { it.id == entry.id && it.pressed }) {
                return
            }

            snapshot = awaitPointerEvent(store)
        }
    }
}

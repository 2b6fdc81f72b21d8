/*
 * Builds a press-and-release collector from the action and pass settings and runs it on the host
 * pointer input scope through B_2.d.
 */
package app.ui

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

import com.google.android.gms.internal.play_billing.B_2

import kotlinx.coroutines.CoroutineScope

class StateCollectLauncher(private val action: () -> Unit, private val host: PointerInputScope, private val store: PointerEventPass, private val disposeOld: Boolean) {
    suspend fun invoke(scope: CoroutineScope) {
        // A new collector is made on each call, so no tracking state carries over between runs.
        val collector = StateCollectorCoroutine(store, disposeOld, action)
        B_2.d(host) { with(collector) { collect() } }
    }
}

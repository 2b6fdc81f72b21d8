/*
 * Runs the block against a pointer input scope through one of two calls, picked by kind.
 */
package app.ui

import C.r0_2

import android.support.v4.media.session.e_2

import androidx.compose.ui.input.pointer.PointerInputScope

import blocks.BlockWrapper

import wrappers.ArityWrapper

class SuspendingRunner(private val kind: Int, private val receiver: PointerInputScope, private val block: () -> Unit) {
    suspend fun run() {
        // Only kind 0 takes the first path; any other value, negative included, takes the second.
        if (kind == 0) {
            e_2.s(receiver, BlockWrapper(block, 2))
        } else {
            r0_2.d(receiver, ArityWrapper(block, 1))
        }
    }
}

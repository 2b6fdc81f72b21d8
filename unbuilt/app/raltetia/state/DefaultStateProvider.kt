/*
 * Zero-argument lambda chosen by kind: 0 passes AnimationState.Show to R.B_2.v, 1 returns Unit,
 * and any other kind passes true to R.B_2.v. The companion holds one shared instance per case.
 */
package app.raltetia.state

import app.callbacks.AnimationState
import kotlin.jvm.internal.Lambda

class DefaultStateProvider(arity: Int, val kind: Int) : Lambda<Any?>(arity), Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> R.B_2.v(AnimationState.Show)
            1 -> Unit
            else -> R.B_2.v(true)
        }
    }

    companion object {
        @JvmField
        val initialAnimationState = DefaultStateProvider(0, 0)

        @JvmField
        val doNothing = DefaultStateProvider(0, 1)

        @JvmField
        val initialVisibleState = DefaultStateProvider(0, 2)
    }
}

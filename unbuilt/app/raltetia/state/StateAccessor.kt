/*
 * Zero-argument lambda over one holder. Kinds 0 and 1 store true, 2 passes the held function to
 * G.g_2, 3 calls it and casts the result to H.u_2, and any other kind returns the held List.
 */
package app.raltetia.state

import R.V0_2
import R.f0_2
import kotlin.jvm.internal.Lambda

class StateAccessor(val state: f0_2, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                state.value = true
                Unit
            }
            1 -> {
                state.value = true
                Unit
            }
            2 -> G.g_2(state.value as Function1<Any?, Any?>)
            3 -> (state.value as Function0<Any?>).invoke() as H.u_2
            else -> {
                val listState: V0_2? = state
                if (listState != null) listState.value as List<*> else null
            }
        }
    }
}

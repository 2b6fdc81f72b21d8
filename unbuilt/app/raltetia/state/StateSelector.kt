/*
 * Zero-argument lambda that reads the LayoutViewState at state.d.b. Kind 0 wraps its offerIndex in
 * k0_2, and any other kind passes its customStates to R.B_2.v.
 */
package app.raltetia.state

import A7.U0_2
import R.k0_2
import kotlin.jvm.internal.Lambda

class StateSelector(val state: T6.k_2, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val offerData = state.d as U0_2?
                if (offerData != null) {
                    val viewState = offerData.b as LayoutViewState?
                    if (viewState != null) {
                        val offerIndex = viewState.offerIndex
                        return k0_2(offerIndex)
                    }
                }
                // This line is reached when d or its b is null, so a missing view state yields
                // k0_2(0).
                return k0_2(0)
            }
            else -> {
                val offerData = state.d as U0_2?
                val viewState = offerData?.b as LayoutViewState?
                val customStates = viewState?.customStates ?: emptyMap<Any?, Any?>()
                return R.B_2.v(customStates)
            }
        }
    }
}

/*
 * A shared two-argument callback that draws nothing: it calls S() only when p2 masked by 0xb
 * equals 2 and B() returns true, and it always returns Unit.
 */
package app.offers.ui

import kotlin.jvm.internal.Lambda

class EmptyContentLambda(arity: Int) : Lambda<Any?>(arity), (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as R.m_2
        if (((p2 as Number).toInt() and 0xb) == 2) {
            val composerImpl = composer as R.t_2
            if (composerImpl.B()) {
                composerImpl.S()
            }
        }

        return Unit
    }

    companion object {
        @JvmField
        val instance = EmptyContentLambda(2)
    }
}

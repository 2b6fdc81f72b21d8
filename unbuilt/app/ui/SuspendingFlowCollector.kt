/*
 * Suspending callable that passes a CollectStep of source, receiver and kind to C_2.i.
 */
package app.ui

import Bd.q_2
import Cd.j_2
import zd.C_2

class SuspendingFlowCollector(private val source: j_2, private val kind: Int) {
    suspend operator fun invoke(receiver: q_2) {
        C_2.i(CollectStep(source, receiver, kind))
    }
}

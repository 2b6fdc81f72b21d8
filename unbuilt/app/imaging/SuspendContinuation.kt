/*
 * Holds the saved state of a suspended LifecycleAwait.await call and, when resumed, stores the
 * result and re-enters await with itself.
 */
package app.imaging

import androidx.lifecycle.p_2
import awaiting.LifecycleAwait
import coroutineimpl.ContinuationCallback
import coroutines.Continuation
import kotlin.jvm.internal.H_2

/** Continuation state for [LifecycleAwait.await]. */
class SuspendContinuation(completion: Continuation?) : ContinuationCallback(completion) {
    var result: Any? = null
    var label = 0
    var ref: H_2? = null
    var lifecycleOwner: p_2? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit is set while the lower bits keep the saved step.
        label = label or Int.MIN_VALUE
        return LifecycleAwait.await(null, this)
    }
}

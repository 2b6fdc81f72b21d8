/*
 * One class serves as several callbacks: attrId chooses what invoke does, while subject and
 * mDispatchLabel hold the objects that behavior works on. As an HTTP Callback it resumes the
 * continuation held in mDispatchLabel with the response or with a wrapped failure.
 */
package app.imaging

import common.Failures
import common.PairConsumer
import concurrency.CancellableContinuation
import connection.RealCall
import elements.Element
import http.Callback
import http.Response
import snapshots.IdSet
import snapshots.MutableSnapshot
import snapshots.StyleResolver
import waiters.WaiterList
import java.io.IOException

class DispatchAdapter(val attrId: Int, val subject: Any?, val mDispatchLabel: Any?) : Callback, (Any?) -> Any? {

    // [attrId] selects which callback this instance acts as.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        return when (attrId) {
            // Cancels the call; any throwable from cancel is swallowed.
            0 -> {
                try {
                    (subject as RealCall).cancel()
                } catch (_: Throwable) {
                }
                Unit
            }
            1 -> {
                val waiterList = subject as WaiterList
                val lock = waiterList.lock
                val continuation = mDispatchLabel as CancellableContinuation
                // The waiter list is changed only while holding its own lock, so other code
                // locking the same object never sees it mid-update.
                synchronized(lock) {
                    (waiterList.waiters as ArrayList<Any?>).remove(continuation)
                }
                Unit
            }
            // mDispatchLabel is passed as the first element and the invoke argument as the second.
            2 -> {
                val second = p0 as Element
                val consumer = subject as PairConsumer
                val first = mDispatchLabel as Element
                consumer.accept(first, second)
                Unit
            }
            else -> {
                val invalid = p0 as IdSet
                // Reading and advancing nextId under one lock gives each snapshot a distinct id,
                // e.g. nextId 5 returns 5 and leaves 6.
                val id = synchronized(StyleResolver.lock) {
                    val current = StyleResolver.nextId
                    StyleResolver.nextId = current + 1
                    current
                }
                val readObserver = subject as (Any?) -> Unit
                val writeObserver = mDispatchLabel as (Any?) -> Unit
                MutableSnapshot(id, invalid, readObserver, writeObserver)
            }
        }
    }

    override fun onFailure(
        call: RealCall,
        e: IOException
    ) {
        // A cancelled call does not resume the continuation.
        if (call.canceled) return
        val asBinding = mDispatchLabel as CancellableContinuation
        asBinding.resumeWith(Failures.create(e))
    }

    override fun onResponse(
        response: Response
    ) {
        val asBinding = mDispatchLabel as CancellableContinuation
        asBinding.resumeWith(response)
    }
}

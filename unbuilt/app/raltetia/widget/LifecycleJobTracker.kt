/*
 * Links queued callbacks and coroutine jobs to an Android Lifecycle. The observer is added through
 * a post to the main looper, because the Lifecycle requires registration on the main thread.
 * Events that happen before that post runs are not seen. Queued callbacks run once on the next
 * resume and are then discarded. On destroy, all tracked scopes are cancelled, both sets are
 * cleared, and the observer is removed.
 */
package app.raltetia.widget

import android.content.Context
import android.os.Handler

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import app.api.WidgetLifecycleObserver
import app.coroutines.CoroutineUtil
import app.jobs.JobHolder

internal class LifecycleJobTracker(
    context: Context,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver,
    WidgetLifecycleObserver {
    private val pendingCallbacks = mutableSetOf<() -> Unit>()
    private val activeJobs = mutableSetOf<JobHolder>()

    init {
        Handler(context.mainLooper).post {
            lifecycle.addObserver(this@LifecycleJobTracker)
        }
    }

    // Execute pending callbacks in method `onResume`
    override fun onResume(owner: LifecycleOwner) {
        // The lock keeps the sets from being read and changed at the same time. The callbacks run
        // while the lock is held.
        synchronized(this) {
            pendingCallbacks.forEach {
                it()
            }
            pendingCallbacks.clear()
        }
    }

    // Cancel active jobs and remove observer in method `onDestroy`
    override fun onDestroy(owner: LifecycleOwner) {
        synchronized(this) {
            activeJobs.forEach {
                // Each holder has two contexts, its scope and the scope's innerScope, and both are
                // cancelled.
                CoroutineUtil.cancel(it.scope.coroutineContext)
                CoroutineUtil.cancel(it.scope.innerScope.coroutineContext)
            }
            pendingCallbacks.clear()
            activeJobs.clear()

            lifecycle.removeObserver(this@LifecycleJobTracker)
        }
    }
}

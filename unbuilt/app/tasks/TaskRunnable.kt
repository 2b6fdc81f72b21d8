/*
 * Runs one of twelve actions on a single payload, chosen by kind, after casting the payload to the
 * type that branch expects. Kinds 0 through 10 each have their own branch, and every other kind
 * reaches the final WebView branch. A payload whose type does not match its kind makes run throw
 * ClassCastException.
 */
package app.tasks

import android.os.HandlerThread
import android.webkit.WebView
import android.widget.Button
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import app.actions.DeferredAction
import app.executors.TaskExecutor
import app.jobs.JobRunnable
import app.refresh.RefreshTask
import app.sync.CountdownTracker
import app.toast.ToastHolder
import app.raltetia.widget.LifecycleJobTracker

import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView
import com.google.firebase.messaging.z_2

import io.didomi.sdk.notice.ctv.a_2

import io.flutter.plugin.platform.m_2

import java.io.InputStream

import org.apache.tika.parser.external.ExternalParser

class TaskRunnable(val payload: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Wraps the message in a JobRunnable of kind 6 and hands it to the executor stored in
            // the message's d field.
            0 -> {
                val message = payload as z_2
                (message.d as TaskExecutor)
                    .execute(JobRunnable(message, 6))
            }
            1 -> {
                a_2.w(payload as ConstraintLayout)
            }
            2 -> {
                a_2.E(payload as Button)
            }
            3 -> {
                (payload as m_2).f(false)
            }
            4 -> {
                val tracker = payload as LifecycleJobTracker
                // Unregisters the tracker from the lifecycle it holds.
                tracker.lifecycle.remove(tracker)
            }
            5 -> {
                (payload as DeferredAction).perform()
            }
            6 -> {
                val wrapper = payload as CountdownTracker
                synchronized(wrapper.lock) {
                    // Once finished, further counts are ignored; otherwise each run lowers
                    // remaining by one while holding the lock.
                    if (!wrapper.finished) {
                        wrapper.remaining -= 1
                        if (wrapper.remaining <= 0) {
                            // For example, remaining 1 becomes 0 and completes, while remaining 0
                            // becomes -1 and records an IllegalStateException as the failure
                            // instead.
                            if (wrapper.remaining < 0) {
                                val exception = IllegalStateException()
                                synchronized(wrapper.lock) {
                                    wrapper.failure = exception
                                }
                            } else {
                                wrapper.complete()
                            }
                        }
                    }
                }
            }
            7 -> {
                ExternalParser.a(payload as InputStream)
            }
            8 -> {
                (payload as HandlerThread).quit()
            }
            9 -> {
                // Shows the toast only when the holder's toast is not null.
                val dialog = payload as ToastHolder
                (dialog.toast as Toast?)?.show()
            }
            10 -> {
                (payload as RefreshTask).refresh()
            }
            else -> {
                InAppMessageHtmlBaseView.c(payload as WebView)
            }
        }
    }
}

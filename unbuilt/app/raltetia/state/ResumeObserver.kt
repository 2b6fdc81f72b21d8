/*
 * Lifecycle observer whose onResume work depends on which constructor built it. Built around a
 * pending-link holder (kind 0), it reports a stored OpenUrlEvent as succeeded when the app
 * resumes. Built around a lifecycle (kind 1), it posts y_2(2) to the main looper after 500 ms and
 * passes itself to that lifecycle's c.
 */
package app.raltetia.state

import A7.y_2
import R.f0_2
import android.os.Looper
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.events.OpenUrlEvent

class ResumeObserver : DefaultLifecycleObserver {
    val kind: Int
    val target: Any

    constructor(initializer: EmojiCompatInitializer, lifecycle: androidx.lifecycle.p_2) {
        kind = 1
        target = lifecycle
    }

    constructor(pendingLink: f0_2) {
        kind = 0
        target = pendingLink
    }

    override fun onResume(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val pendingState = target as f0_2
                val pending = pendingState.value as OpenUrlEvent?
                if (pending != null) {
                    // The browser was opened; report success once the app comes back.
                    pending.onSuccess.invoke(pending.id)
                    // Clearing the holder stops later resumes from reporting the same event again.
                    pendingState.value = null
                }
            }
            else -> {
                G1.b_2.a(Looper.getMainLooper()).postDelayed(y_2(2), 500L)
                (target as androidx.lifecycle.p_2).c(this)
            }
        }
    }
}

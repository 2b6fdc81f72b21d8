/*
 * Handler that applies one UiEvent to screen state. invoke builds a fresh handler holding the
 * event and runs invokeSuspend on it once. A CloseEvent sets visibility to Hide and stores its
 * onClose in errorState, an OpenUrlEvent is opened with an ACTION_VIEW intent, and a LaunchEvent
 * goes to navigator.a. Other events are ignored.
 */
package app.raltetia.state

import A.r0_2
import R.f0_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.callbacks.AnimationState
import app.events.CloseEvent
import app.events.LaunchEvent
import app.events.OpenUrlEvent
import app.events.UiEvent

class UrlIntentHandler(
    val context: Context,
    val navigator: g.l_2,
    val visibility: f0_2,
    val errorState: f0_2,
    val pendingLink: f0_2,
    completion: Rb.a_2?,
) : Tb.i_2(2, completion), Function2<Any?, Any?, Any?> {
    var event: Any? = null

    override fun create(value: Any?, completion: Rb.a_2?): Rb.a_2 {
        val handler = UrlIntentHandler(context, navigator, visibility, errorState, pendingLink, completion)
        handler.event = value
        return handler
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as UiEvent, p2 as Rb.a_2) as UrlIntentHandler).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        Ud.a_2.z(result)
        val current = event as UiEvent
        if (current is CloseEvent) {
            visibility.value = AnimationState.Hide
            errorState.value = current.onClose
        } else if (current is OpenUrlEvent) {
            // The event is kept in pendingLink before launching, so a ResumeObserver built on this
            // holder can report it on the next resume.
            pendingLink.value = current
            val url = current.url
            val id = current.id
            val onSuccess = current.onSuccess
            val onError = r0_2(21, current, pendingLink)
            try {
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)), null)
                onSuccess.invoke(id)
            } catch (e: Exception) {
                // Any Exception from startActivity, such as no app handling the URL, goes to
                // onError, and onSuccess is skipped.
                onError.invoke(e)
            }
        } else if (current is LaunchEvent) {
            navigator.a(current)
        }
        return Unit
    }
}

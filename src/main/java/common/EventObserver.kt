package common

import androidx.lifecycle.Observer
import util.OneTimeEvent

/** Hands each [OneTimeEvent] to [onEvent] once: an event seen before (e.g. after a rotation) is skipped. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<OneTimeEvent<T>> {
    override fun onChanged(value: OneTimeEvent<T>) {
        value.getContentIfNotHandled()?.let(onEvent)
    }
}

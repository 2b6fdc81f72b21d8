package extensions

import androidx.lifecycle.Observer

/** Hands each state that a screen's LiveData holds to [onState]; no state yet (null) is skipped. */
class StateObserver<T : Any>(private val onState: (T) -> Unit) : Observer<T?> {
    override fun onChanged(value: T?) {
        value?.let(onState)
    }
}

package util

import androidx.lifecycle.Observer

/** Hands each value that a LiveData emits to [onChanged]; a null value is skipped. */
class LiveDataObserver<T>(private val onChanged: (T) -> Unit) : Observer<T?> {
    override fun onChanged(value: T?) {
        value?.let(onChanged)
    }
}

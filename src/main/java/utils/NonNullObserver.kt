package utils

import androidx.lifecycle.Observer

/** Hands each value that is not null to [onValue]; null values are skipped. */
class NonNullObserver<T>(private val onValue: (T) -> Unit) : Observer<T?> {
    override fun onChanged(value: T?) {
        value?.let(onValue)
    }
}

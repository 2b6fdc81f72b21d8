package utils

import androidx.lifecycle.Observer
import com.talrovo.android.widgets.EviteEditText
import util.afterTextChanged

/** An Observer that skips null values. */
class NonNullObserver<T>(private val onValue: (T) -> Unit) : Observer<T?> {
    override fun onChanged(value: T?) {
        value?.let(onValue)
    }
}

/** Calls [onChanged] with the field's text after each change. */
fun EviteEditText.onTextChanged(onChanged: (String) -> Unit) = afterTextChanged(onChanged)

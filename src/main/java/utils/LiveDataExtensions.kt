package utils

import com.talrovo.android.widgets.EviteEditText
import util.afterTextChanged

/** An Observer that skips null values (util.LiveDataObserver). */
typealias NonNullObserver<T> = util.LiveDataObserver<T>

/** Calls [onChanged] with the field's text after each change. */
fun EviteEditText.onTextChanged(onChanged: (String) -> Unit) = afterTextChanged(onChanged)

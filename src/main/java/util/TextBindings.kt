package util

import com.talrovo.android.widgets.EviteEditText

/** Hands each new text of a field to a listener. */
object TextBindings {
    fun bind(field: EviteEditText, onChanged: (String) -> Unit) = field.afterTextChanged(onChanged)
}

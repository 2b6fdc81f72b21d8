/*
 * Adapts a TextWatcher to one lambda on EviteEditText through its addWatcher, so callers get the
 * field's text after each change.
 */
package util

import android.text.Editable
import android.text.TextWatcher
import com.talrovo.android.widgets.EviteEditText

/** Calls [onChanged] with the field's text after each change. */
fun EviteEditText.afterTextChanged(onChanged: (String) -> Unit) = addWatcher(object : TextWatcher {
    // TextWatcher requires these two callbacks; only the after-change one is used.
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    // A null Editable is passed on as an empty string.
    override fun afterTextChanged(s: Editable?) = onChanged(s?.toString().orEmpty())
})

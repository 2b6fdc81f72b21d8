package search

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher that hands each new text of a search field to [onSearch]. */
class SearchWatcherAdapter(private val onSearch: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) = onSearch(s?.toString().orEmpty())
}

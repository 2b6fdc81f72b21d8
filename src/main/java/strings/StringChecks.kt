package strings

/** Null-safe text checks. */
object StringChecks {
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()

    /** Whether [text] holds [query], ignoring case; an empty query is held by any text. */
    fun contains(text: String?, query: String?): Boolean = text.orEmpty().contains(query.orEmpty().trim(), ignoreCase = true)
}

package input

/** What the recipients' search chip reports: a new search term, or delete pressed in an empty field. */
enum class ChipAction { SEARCH_TERM, DEL }

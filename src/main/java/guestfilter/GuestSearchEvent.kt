package guestfilter

/** What the guest search field reports: a new search term, or delete pressed in an empty field. */
enum class GuestSearchEvent { SEARCH_TERM, DEL }

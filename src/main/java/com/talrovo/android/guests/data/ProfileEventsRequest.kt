/*
 * Paging, search and sort options for an event listing, defaulting to page 1 with 500 per page.
 */
package com.talrovo.android.guests.data

data class ProfileEventsRequest (
    val page: Int = 1,
    val events_per_page: Int = 500,
    val search_string: String? = null,
    val search_param: String = "",
    val past_events_only: Boolean = false,
    val sort: Sort = Sort(),
    val current_event_id: String = ""
)

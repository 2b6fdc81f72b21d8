/*
 * Names the source and destination events for a guest import, defaulting to page 1 with 2500 per
 * page.
 */
package com.talrovo.android.guests.data

data class GuestListImportRequest (
    val page : Int = 1,
    val per_page: Int = 2500,
    val rsvp: String = "",
    val source_event_id: String,
    val dest_event_id: String,
    val import_all: Boolean = true,
    val search_param: String = ""
)

package com.talrovo.android.guests.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * has_next and num_pages describe the paging relative to current_page; already_sent is kept apart
 * from page.
 */
data class ImportMessageData(
    @c_2( "already_sent")
    val already_sent: List<ImportedGuest>,

    @c_2("page")
    val page: List<ImportedGuest>,

    @c_2("num_pages")
    val num_pages: Int,

    @c_2("current_page")
    val current_page: Int,

    @c_2("has_next")
    val has_next: Boolean,

    @c_2("summary")
    val summary: RSVPSummary
) : Serializable

/*
 * Carries one page of an import result: the guests on that page, the guests listed as already
 * sent, the paging counters and an RSVP summary.
 */
package com.talrovo.android.guests.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName
data class ImportMessageData(
    @SerializedName( "already_sent")
    val already_sent: List<ImportedGuest>,

    @SerializedName("page")
    val page: List<ImportedGuest>,

    @SerializedName("num_pages")
    val num_pages: Int,

    @SerializedName("current_page")
    val current_page: Int,

    @SerializedName("has_next")
    val has_next: Boolean,

    @SerializedName("summary")
    val summary: RSVPSummary
) : Serializable

/*
 * Gson-mapped card response holding the event, its greeting card, one page of guests with paging
 * counts, and a display-date helper.
 */
package com.talrovo.android.models.v3.event

import com.talrovo.android.legacy.api.jsonobject.Event
import com.google.gson.annotations.SerializedName
data class CardDetails(
    @SerializedName("event")
    val event: Event,
    @SerializedName("greeting_card")
    val greetingCard: GreetingCard,
    @SerializedName("guests")
    val recipients: List<CardRecipient>?,
    @SerializedName("page_count")
    val pageCount: Int,
    @SerializedName("page")
    val page: Int
) {

    fun getCardOverviewDate(): String? {
        // Returns the first non-null of the card's send date, the event's sent date and the
        // event's creation date, or null when all three are null.
        return greetingCard.sendOn ?: event.sentOn ?: event.dateCreated
    }
}

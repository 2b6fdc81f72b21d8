package com.talrovo.android.models.v3.event

import com.talrovo.android.legacy.api.jsonobject.Event
import com.google.gson.annotations.SerializedName as c_2

data class CardDetails(
    @c_2("event")
    val event: Event,
    @c_2("greeting_card")
    val greetingCard: GreetingCard,
    @c_2("guests")
    val recipients: List<CardRecipient>?,
    @c_2("page_count")
    val pageCount: Int,
    @c_2("page")
    val page: Int
) {

    /**
     * Returns the first non-null of the card's send date, event's sent date, then creation date;
     * null only if all three are null.
     */
    fun getCardOverviewDate(): String? {
        return greetingCard.sendOn ?: event.sentOn ?: event.dateCreated
    }
}

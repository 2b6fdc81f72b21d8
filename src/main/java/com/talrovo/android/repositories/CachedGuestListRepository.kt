/*
 * Serves a guest-list Message for an event from an in-memory map when an entry is present, and
 * otherwise requests it from the API service; clear and clearAll drop entries by event id or all
 * at once.
 */
package com.talrovo.android.repositories

import extensions.io
import com.talrovo.android.legacy.api.EviteService
import com.talrovo.android.models.v3.event.guests.Message
import api.ApiManager
import io.reactivex.Single
open class CachedGuestListRepository(private val apiManager: ApiManager) {
    private val cachedGuests = mutableMapOf<String, Message>()

    open fun guestsForEvent(
        eventId: String,
        retrieveAvatar: Boolean = true,
        includeSummary: Boolean = true
    ): Single<Message> {
        val guests = cachedGuests[eventId]?.let {
            Single.just(it)
        } ?: run {
            // The network path emits only the response's message and is routed through the io()
            // extension.
            getService().guestListForEvent(eventId, retrieveAvatar, includeSummary)
                .map { it.message }
                .io()
        }

        return guests
    }

    private fun getService(): EviteService = apiManager.eviteService

    open fun clear(eventId: String) {
        cachedGuests.remove(eventId)
    }

    open fun clearAll() {
        cachedGuests.clear()
    }
}

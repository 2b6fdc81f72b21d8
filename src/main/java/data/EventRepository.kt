package data

import app.signal.PlatformEvent
import events.EventType
import tracking.EventNameValue

/**
 * Sends the events of shown placements to the offers backend, each event once.
 */
interface EventRepository {
    suspend fun sendEvent(
        eventType: EventType,
        sessionId: String,
        parentGuid: String,
        parentToken: String,
        pageInstanceGuid: String? = null,
        attributes: List<EventNameValue> = emptyList(),
        metadata: List<EventNameValue> = emptyList(),
        eventTime: Long? = null,
    )

    suspend fun sendPlatformEvents(events: List<PlatformEvent>)

    /**
     * Marks events as sent already, as those of an experience shown from the cache.
     */
    fun addSentEventHashes(hashes: Set<String>)
}

/*
 * Posts SDK events to the backend and keeps each one from being posted twice. sendEvent stores its
 * session id, and sendPlatformEvents reuses it. A platform event sent before any sendEvent
 * therefore goes out with a null session and an empty sessionId in its body. Both methods build an
 * EventRequest with a fresh instance guid and hand it to send, which checks and updates
 * telemetrySet. Hashes added through addSentEventHashes make the matching events skip as well.
 */
package data

import app.raltetia.widget.digestMap
import app.signal.PlatformEvent
import com.raltetia.roktsdk.toNetworkEventType
import events.EventType
import java.time.Instant
import java.util.UUID
import network.api.NetworkService
import network.events.EventRequest
import tracking.EventNameValue

class EventRepositoryImpl(private val networkService: NetworkService) : EventRepository {

    /**
     * Hashes of the events sent so far; an event whose hash is here is not sent again.
     */
    val telemetrySet: MutableSet<String> = mutableSetOf()

    // The session of the last event, which platform events are sent in
    private var sessionId: String? = null

    override suspend fun sendEvent(
        eventType: EventType,
        sessionId: String,
        parentGuid: String,
        parentToken: String,
        pageInstanceGuid: String?,
        attributes: List<EventNameValue>,
        metadata: List<EventNameValue>,
        eventTime: Long?,
    ) {
        // This is set before the post, so it holds even if the post fails or is skipped.
        this.sessionId = sessionId
        send(
            sessionId,
            EventRequest(
                sessionId = sessionId,
                eventType = eventType.name,
                parentGuid = parentGuid,
                token = parentToken,
                pageInstanceGuid = pageInstanceGuid,
                instanceGuid = UUID.randomUUID().toString(),
                eventTime = Instant.ofEpochMilli(eventTime ?: System.currentTimeMillis()).toString(),
                attributes = attributes,
                metadata = metadata,
            ),
        )
    }

    /**
     * Each platform event is checked and posted on its own, with an empty token and the current
     * time.
     */
    override suspend fun sendPlatformEvents(events: List<PlatformEvent>) {
        events.forEach {
            send(
                sessionId,
                EventRequest(
                    sessionId = sessionId.orEmpty(),
                    eventType = it.type.toNetworkEventType().name,
                    parentGuid = it.pluginId,
                    token = "",
                    pageInstanceGuid = null,
                    instanceGuid = UUID.randomUUID().toString(),
                    eventTime = Instant.now().toString(),
                    attributes = it.attributes.map { (name, value) -> EventNameValue(name, value) },
                    metadata = it.extras.orEmpty().map { (name, value) -> EventNameValue(name, value) },
                ),
            )
        }
    }

    override fun addSentEventHashes(hashes: Set<String>) {
        telemetrySet.addAll(hashes)
    }

    private suspend fun send(sessionId: String?, request: EventRequest) {
        // The hash covers only the type, parent guid and attributes; session, time, token and
        // metadata do not count. For example, two events of the same type for the same plugin with
        // equal attributes are posted once, even when they come from different sessions.
        val hash = mapOf(
            "eventType" to request.eventType,
            "parentGuid" to request.parentGuid,
            "attributes" to request.attributes,
        ).digestMap()
        // An event that could not be posted is not counted as sent, and does not stop its caller
        if (hash !in telemetrySet && runCatching { networkService.postEvents(sessionId, listOf(request)) }.isSuccess) {
            telemetrySet += hash
        }
    }
}

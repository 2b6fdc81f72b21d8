/*
 * Pairs an analytics event's data class with a hand-written serializer. The descriptor fixes nine
 * indices: four strings, a nullable string, two more strings, then two lists of EventNameValue.
 * serialize writes every element by index. deserialize gathers the strings into an array and then
 * builds the event, so a missing required string fails while missing lists become empty.
 */
package network.events

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import tracking.EventNameValue
import tracking.EventNameValueSerializer

/**
 * One event posted to v2/events.
 */
@Serializable
data class EventRequest(
    val sessionId: String,
    val eventType: String,
    val parentGuid: String,
    val token: String,
    val pageInstanceGuid: String?,
    val instanceGuid: String,
    val eventTime: String,
    val attributes: List<EventNameValue>,
    val metadata: List<EventNameValue>,
) {
    companion object {
        /**
         * Hands back the hand-written object below, so every serialization of this type goes
         * through it.
         */
        fun serializer(): KSerializer<EventRequest> = EventRequestSerializer
    }
}

object EventRequestSerializer : KSerializer<EventRequest> {
    /**
     * Built once and shared by attributes and metadata.
     */
    private val valuesSerializer = ListSerializer(EventNameValueSerializer)

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("EventRequest") {
        element<String>("sessionId")
        element<String>("eventType")
        element<String>("parentGuid")
        element<String>("token")
        // The only nullable element. Its index, 4, is handled apart from the other strings in both
        // directions.
        element("pageInstanceGuid", String.serializer().nullable.descriptor)
        element<String>("instanceGuid")
        element<String>("eventTime")
        element("attributes", valuesSerializer.descriptor)
        element("metadata", valuesSerializer.descriptor)
    }

    override fun serialize(encoder: Encoder, value: EventRequest) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.sessionId)
        encodeStringElement(descriptor, 1, value.eventType)
        encodeStringElement(descriptor, 2, value.parentGuid)
        encodeStringElement(descriptor, 3, value.token)
        // Writes the element even when the value is null, through the nullable encoder.
        encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.pageInstanceGuid)
        encodeStringElement(descriptor, 5, value.instanceGuid)
        encodeStringElement(descriptor, 6, value.eventTime)
        encodeSerializableElement(descriptor, 7, valuesSerializer, value.attributes)
        encodeSerializableElement(descriptor, 8, valuesSerializer, value.metadata)
    }

    override fun deserialize(decoder: Decoder): EventRequest = decoder.decodeStructure(descriptor) {
        // One slot per string index, 0 to 6. Slot 4 may legitimately stay null, and indices 7 and
        // 8 never land here.
        val strings = arrayOfNulls<String>(7)
        var attributes = emptyList<EventNameValue>()
        var metadata = emptyList<EventNameValue>()
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // Decoded with the nullable serializer, so an explicit null is accepted.
                4 -> strings[4] = decodeNullableSerializableElement(descriptor, 4, String.serializer().nullable)
                7 -> attributes = decodeSerializableElement(descriptor, 7, valuesSerializer)
                8 -> metadata = decodeSerializableElement(descriptor, 8, valuesSerializer)
                else -> strings[index] = decodeStringElement(descriptor, index)
            }
        }
        // Any of the six required strings still null throws a NullPointerException, unlike
        // DiagnosticRequest's default of an empty string. Missing attributes or metadata give
        // empty lists.
        EventRequest(
            strings[0]!!, strings[1]!!, strings[2]!!, strings[3]!!, strings[4], strings[5]!!, strings[6]!!,
            attributes, metadata,
        )
    }
}

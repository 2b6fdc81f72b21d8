/*
 * Defines the body of a timings request and a hand-written serializer for it, which the companion
 * returns. Encoding writes eventTime, pluginId, pluginName and timings in that order. The two
 * plugin fields are nullable strings, and timings is a list handled by EventNameValueSerializer.
 * Decoding starts each field at a default (empty text, null, an empty list), so an absent element
 * falls back to its default instead of raising a missing-field error.
 */
package network.timings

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
 * The timings of one init or placement, posted to v1/timings: each moment by name, in epoch
 * milliseconds.
 */
@Serializable
data class TimingsRequest(
    val eventTime: String,
    val pluginId: String?,
    val pluginName: String?,
    val timings: List<EventNameValue>,
) {
    companion object {
        fun serializer(): KSerializer<TimingsRequest> = TimingsRequestSerializer
    }
}

object TimingsRequestSerializer : KSerializer<TimingsRequest> {
    /**
     * Shared by the descriptor, serialize and deserialize, so all three agree on the element type
     * of timings.
     */
    private val timingsSerializer = ListSerializer(EventNameValueSerializer)

    /**
     * This element order sets the indices 0 to 3 that serialize writes to and deserialize matches
     * on.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("TimingsRequest") {
        element<String>("eventTime")
        element("pluginId", String.serializer().nullable.descriptor)
        element("pluginName", String.serializer().nullable.descriptor)
        element("timings", timingsSerializer.descriptor)
    }

    override fun serialize(encoder: Encoder, value: TimingsRequest) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.eventTime)
        // A null plugin value is handed to the encoder as null rather than skipped.
        encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.pluginId)
        encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.pluginName)
        encodeSerializableElement(descriptor, 3, timingsSerializer, value.timings)
    }

    override fun deserialize(decoder: Decoder): TimingsRequest = decoder.decodeStructure(descriptor) {
        // Absent elements keep these starting values: eventTime stays empty, the plugin fields
        // stay null and timings stays an empty list.
        var eventTime = ""
        var pluginId: String? = null
        var pluginName: String? = null
        var timings = emptyList<EventNameValue>()
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> eventTime = decodeStringElement(descriptor, 0)
                // Uses a nullable String serializer, so an explicit null in the input is accepted.
                1 -> pluginId = decodeNullableSerializableElement(descriptor, 1, String.serializer().nullable)
                2 -> pluginName = decodeNullableSerializableElement(descriptor, 2, String.serializer().nullable)
                else -> timings = decodeSerializableElement(descriptor, index, timingsSerializer)
            }
        }
        // No presence check comes before construction, so any mix of missing elements still yields
        // a request.
        TimingsRequest(eventTime, pluginId, pluginName, timings)
    }
}

/*
 * Holds one name and value, and a hand-written kotlinx serializer that writes the pair as a
 * two-element structure: name at index 0 and value at index 1. Decoding reads elements by index
 * until DECODE_DONE, so a field that is missing from the input stays an empty string.
 */
package tracking

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * One name and value of an event's attributes or metadata.
 */
data class EventNameValue(val name: String, val value: String)

object EventNameValueSerializer : KSerializer<EventNameValue> {
    /**
     * The order of the elements fixes the indices 0 and 1 that serialize and deserialize use.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("EventNameValue") {
        element<String>("name")
        element<String>("value")
    }

    override fun serialize(encoder: Encoder, value: EventNameValue) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.name)
        encodeStringElement(descriptor, 1, value.value)
    }

    override fun deserialize(decoder: Decoder): EventNameValue = decoder.decodeStructure(descriptor) {
        // These defaults are what an input without the field yields.
        var name = ""
        var value = ""
        while (true) {
            // The decoder returns element indices in whatever order the input has them, so the
            // loop assigns each one as it arrives.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // Every index other than 0 is read into value.
                0 -> name = decodeStringElement(descriptor, 0)
                else -> value = decodeStringElement(descriptor, index)
            }
        }
        EventNameValue(name, value)
    }
}

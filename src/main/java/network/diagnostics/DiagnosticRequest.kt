/*
 * Pairs a diagnostic's data class with a hand-written serializer. The descriptor fixes each field
 * to an index from 0 to 3: three strings, then a string map. serialize writes the fields by those
 * indices, and deserialize reads them back in any order.
 */
package network.diagnostics

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * One diagnostic posted to v1/diagnostics.
 */
@Serializable
data class DiagnosticRequest(
    val code: String,
    val stackTrace: String,
    val severity: String,
    val additionalInformation: Map<String, String>,
) {
    companion object {
        /**
         * Hands back the hand-written object below, so every serialization of this type goes
         * through it.
         */
        fun serializer(): KSerializer<DiagnosticRequest> = DiagnosticRequestSerializer
    }
}

/**
 * The indices used in serialize and deserialize follow the element order here. Reordering the
 * elements means changing all three places.
 */
object DiagnosticRequestSerializer : KSerializer<DiagnosticRequest> {
    private val informationSerializer = MapSerializer(String.serializer(), String.serializer())

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("DiagnosticRequest") {
        element<String>("code")
        element<String>("stackTrace")
        element<String>("severity")
        element("additionalInformation", informationSerializer.descriptor)
    }

    /**
     * Writes all four elements each time, including an empty map.
     */
    override fun serialize(encoder: Encoder, value: DiagnosticRequest) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.code)
        encodeStringElement(descriptor, 1, value.stackTrace)
        encodeStringElement(descriptor, 2, value.severity)
        encodeSerializableElement(descriptor, 3, informationSerializer, value.additionalInformation)
    }

    override fun deserialize(decoder: Decoder): DiagnosticRequest = decoder.decodeStructure(descriptor) {
        // A string field that is absent from the input decodes as an empty string instead of
        // failing.
        val strings = Array(3) { "" }
        // An absent additionalInformation decodes as an empty map.
        var information = emptyMap<String, String>()
        while (true) {
            // Elements may arrive in any order. The loop ends only at DECODE_DONE.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // Only index 3 is the map. The other indices, 0 to 2, fill the matching string
                // slot.
                3 -> information = decodeSerializableElement(descriptor, 3, informationSerializer)
                else -> strings[index] = decodeStringElement(descriptor, index)
            }
        }
        DiagnosticRequest(strings[0], strings[1], strings[2], information)
    }
}

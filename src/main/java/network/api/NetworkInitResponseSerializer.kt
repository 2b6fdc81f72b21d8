/*
 * Encodes and decodes NetworkInitResponse as a five-element structure whose indexes, names and
 * optionality are fixed by the descriptor. serialize writes the two required Int timings
 * unconditionally and the three optional elements only when they differ from their defaults or the
 * encoder asks for defaults. deserialize reads elements in whatever order the decoder reports
 * them, records each in a bitmask, and fails if either required timing is absent. The serializers
 * for fonts and featureFlags come from NetworkInitResponse.serializers, so indexes 3 and 4 there
 * must match this descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package network.api

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object NetworkInitResponseSerializer : GeneratedSerializer<NetworkInitResponse> {
    /**
     * The boolean on each addElement marks the element optional; only the first two are required,
     * which is what the mask 3 checks after decoding.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.api.NetworkInitResponse", this, 5).also {
            it.addElement("defaultLaunchDelayMilliseconds", false)
            it.addElement("clientTimeoutMilliseconds", false)
            it.addElement("clientSessionTimeoutMilliseconds", true)
            it.addElement("fonts", true)
            it.addElement("featureFlags", true)
        }

    /**
     * Order must follow the descriptor indexes; fonts is wrapped as nullable, featureFlags is not,
     * because its default is an empty map rather than null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            IntSerializer,
            IntSerializer,
            IntSerializer.nullable,
            NetworkInitResponse.serializers[3].nullable,
            NetworkInitResponse.serializers[4]
        )

    override fun serialize(
        encoder: Encoder,
        value: NetworkInitResponse
    ) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        val localSerializers = NetworkInitResponse.serializers

        output.encodeIntElement(serialDesc, 0, value.defaultLaunchDelayMilliseconds)
        output.encodeIntElement(serialDesc, 1, value.clientTimeoutMilliseconds)
        // Null is this element's default, so a null value is omitted unless the encoder is
        // configured to write defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.clientSessionTimeoutMilliseconds != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, IntSerializer, value.clientSessionTimeoutMilliseconds)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.fonts != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, localSerializers[3], value.fonts)
        }
        // featureFlags is skipped when it equals an empty map, its default; a map with any entry
        // is written.
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.featureFlags != emptyMap<String, Any>()) {
            output.encodeSerializableElement(serialDesc, 4, localSerializers[4], value.featureFlags)
        }
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): NetworkInitResponse {
        val serialDesc = descriptor
        var input = decoder.beginStructure(serialDesc)
        var readFields = 0
        val localSerializers = NetworkInitResponse.serializers
        // Locals start at placeholders; the zeros for the two required Ints are never returned,
        // because a missing one throws after the loop.
        var field1 = 0
        var field2 = 0
        var field3: Int? = null
        var field4: List<NetworkFontItem>? = null
        var field5: Map<String, Any>? = null
        var cont = true
        while (cont) {
            // Each decoded index sets its bit in readFields, e.g. reading indexes 0, 1 and 3 gives
            // 0b01011 = 11; an index above 4 throws UnknownFieldException.
            when (val elementIndex = input.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> cont = false
                0 -> {
                    field1 = input.decodeIntElement(serialDesc, 0)
                    readFields = readFields or (1 shl 0)
                }
                1 -> {
                    field2 = input.decodeIntElement(serialDesc, 1)
                    readFields = readFields or (1 shl 1)
                }
                2 -> {
                    field3 = input.decodeNullableSerializableElement(serialDesc, 2, IntSerializer, field3)
                    readFields = readFields or (1 shl 2)
                }
                3 -> {
                    field4 = input.decodeNullableSerializableElement(serialDesc, 3, localSerializers[3], field4) as List<NetworkFontItem>?
                    readFields = readFields or (1 shl 3)
                }
                4 -> {
                    field5 = input.decodeSerializableElement(serialDesc, 4, localSerializers[4], field5) as Map<String, Any>?
                    readFields = readFields or (1 shl 4)
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        input.endStructure(serialDesc)
        // Mask 3 covers bits 0 and 1: with readFields 0b101 (indexes 0 and 2), 0b101 and 3 = 1, so
        // the missing clientTimeoutMilliseconds is reported.
        if (3 != (readFields and 3)) throwMissingFieldException(readFields, 3, serialDesc)
        // An absent featureFlags leaves field5 null, which becomes an empty map, the same value
        // serialize treats as the default.
        return NetworkInitResponse(field1, field2, field3, field4, field5 as Map<String, NetworkFeatureFlag>? ?: emptyMap())
    }

    /**
     * NetworkInitResponse has no type parameters, so there are no serializers to supply for them.
     */
    override fun typeParametersSerializers() = EMPTY_SERIALIZER_ARRAY
}

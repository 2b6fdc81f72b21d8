/*
 * Converts CloseButtonTransitions, whose single optional element own holds CloseButtonStyles, to
 * and from kotlinx.serialization formats. deserialize loops over element indices until
 * DECODE_DONE, keeps own null unless the input provides it, and throws on any index other than 0.
 * serialize writes own when it is non-null or when the format encodes defaults. The descriptor,
 * childSerializers and both methods all use index 0 for own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CloseButtonTransitionsSerializer : GeneratedSerializer<CloseButtonTransitions> {
    /**
     * The serial name and the element count 1 must stay consistent with the single addElement
     * call.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.raltetia.network.model.CloseButtonTransitions",
        CloseButtonTransitionsSerializer,
        1
    ).apply {
        // Optional element. Missing input leaves own null and bit 0 clear, so the mask tells an
        // absent key from an explicit null.
        addElement("own", true)
    }

    /**
     * The nullable wrapper lets an explicit null for own decode without error.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            CloseButtonStylesSerializer.nullable
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): CloseButtonTransitions {
        val serialDesc = descriptor
        // Bit set of the elements that were present in the input
        var seenMask = 0
        var own: CloseButtonStyles? = null
        val commonDecoder: CompositeDecoder = decoder.beginStructure(descriptor = serialDesc)
        var index: Int
        var done = false
        while (!done) {
            index = commonDecoder.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    done = true
                }

                0 -> {
                    // Passing the current own lets a repeated key be decoded with the earlier
                    // result available.
                    own = commonDecoder.decodeNullableSerializableElement<CloseButtonStyles>(
                        serialDesc,
                        0,
                        CloseButtonStylesSerializer,
                        own
                    )
                    seenMask = seenMask or (1 shl 0)
                }

                else -> throw UnknownFieldException(index)
            }
        }
        commonDecoder.endStructure(serialDesc)
        // An input with no own entry produces CloseButtonTransitions(null).
        return CloseButtonTransitions(own
        )
    }

    override fun serialize(encoder: Encoder, value: CloseButtonTransitions) {
        val serialDesc = descriptor
        val commonEncoder = encoder.beginStructure(descriptor = serialDesc)
        // Skipped only when own is null and the format declines to encode defaults, so a null own
        // is then left out of the output.
        if (commonEncoder.shouldEncodeElementDefault(serialDesc, 0) || value.own != null) commonEncoder.encodeNullableSerializableElement(
            serialDesc,
            0,
            CloseButtonStylesSerializer,
            value.own
        )
        commonEncoder.endStructure(serialDesc)
    }
}

/*
 * Converts ToggleButtonStateTriggerElements to and from kotlinx.serialization formats. Its single
 * required element own is a list of BasicStateStylingBlock values over
 * ToggleButtonStateTriggerStyle. The list serializer is built the same way in childSerializers,
 * deserialize and serialize. deserialize collects own, then throws a missing-field error if it
 * never appeared. serialize writes own unconditionally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object ToggleButtonStateTriggerElementsSerializer : GeneratedSerializer<ToggleButtonStateTriggerElements> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.raltetia.network.model.ToggleButtonStateTriggerElements",
        ToggleButtonStateTriggerElementsSerializer,
        1
    ).apply {
        // false makes own required, so bit 0 must be set after decoding.
        addElement("own", false)
    }

    /**
     * Each call creates a fresh ArrayListSerializer wrapping the block serializer built from
     * ToggleButtonStateTriggerStyleSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            ArrayListSerializer(BasicStateStylingBlock.serializer(ToggleButtonStateTriggerStyleSerializer))
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): ToggleButtonStateTriggerElements {
        val serialDesc = descriptor
        // Bit set of the elements that were present in the input
        var seenMask = 0
        // Null here means the key has not been seen yet, because the element serializer is not
        // nullable.
        var own: List<BasicStateStylingBlock<ToggleButtonStateTriggerStyle>>? = null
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
                    // own is passed back as the previous value, so a repeated "own" key is
                    // decoded with the earlier list available.
                    own = commonDecoder.decodeSerializableElement<List<BasicStateStylingBlock<ToggleButtonStateTriggerStyle>>>(
                        serialDesc,
                        0,
                        ArrayListSerializer(BasicStateStylingBlock.serializer(ToggleButtonStateTriggerStyleSerializer)),
                        own
                    )
                    seenMask = seenMask or (1 shl 0)
                }

                else -> throw UnknownFieldException(index)
            }
        }
        commonDecoder.endStructure(serialDesc)
        // Mask 1 is bit 0 alone. With no own key the mask stays 0, and 0 and 1 is 0, so
        // throwMissingFieldException is raised before the !! below.
        if (1 != (seenMask and 1)) throwMissingFieldException(seenMask, 1, serialDesc)
        // own!! cannot fail because the check above guarantees the key was decoded.
        return ToggleButtonStateTriggerElements(own!!
        )
    }

    override fun serialize(encoder: Encoder, value: ToggleButtonStateTriggerElements) {
        val serialDesc = descriptor
        // Any CompositeEncoder returned by the encoder's beginStructure is accepted.
        val commonEncoder = encoder.beginStructure(descriptor = serialDesc)
        // Written without a default check because the element is required.
        commonEncoder.encodeSerializableElement(
            serialDesc,
            0,
            ArrayListSerializer(BasicStateStylingBlock.serializer(ToggleButtonStateTriggerStyleSerializer)),
            value.own
        )
        commonEncoder.endStructure(serialDesc)
    }
}

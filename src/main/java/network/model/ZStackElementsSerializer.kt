/*
 * Serializes ZStackElements as a structure with one required element, "own", which holds a list of
 * BasicStateStylingBlock values styled by ZStackStyleSerializer and is carried in the elements
 * property. Decoding records in a bitmask whether own was read and throws a missing field error if
 * it was not; encoding always writes the list, including when it is empty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.UnknownFieldException

internal object ZStackElementsSerializer : GeneratedSerializer<ZStackElements> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.ZStackElements", this, 1).apply {
            // false marks own as required, which matches the mask check in deserialize and the
            // unconditional write in serialize.
            addElement("own", false)
        }

    /**
     * A list serializer built from the block serializer; deserialize and serialize repeat the same
     * construction.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ArrayListSerializer(BasicStateStylingBlock.serializer(ZStackStyleSerializer)))

    override fun deserialize(decoder: Decoder): ZStackElements {
        val serialDesc = descriptor
        val compositeDecoder = decoder.beginStructure(serialDesc)
        var elements: Any? = null
        // Only bit 0x1 is used: an empty structure leaves the mask at 0, fails the check and
        // throws instead of returning.
        var seenMask = 0
        var readNext = true
        while (readNext) {
            when (val index = compositeDecoder.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> readNext = false
                0 -> {
                    // elements is passed back as the previous value so the decoder can handle a
                    // repeated "own" key.
                    elements = compositeDecoder.decodeSerializableElement(
                        serialDesc,
                        0,
                        ArrayListSerializer(BasicStateStylingBlock.serializer(ZStackStyleSerializer)),
                        elements,
                    )
                    seenMask = seenMask or 0x1
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed before the required-field check, so a missing own is reported
        // only after the whole structure has been read.
        compositeDecoder.endStructure(serialDesc)
        // "own" is required
        if ((seenMask and 0x1) != 0x1) throwMissingFieldException(seenMask, 0x1, serialDesc)
        // The unchecked cast relies on the bitmask check above, which proves elements was assigned.
        return ZStackElements(elements = elements as List<BasicStateStylingBlock<ZStackStyle>>)
    }

    override fun serialize(encoder: Encoder, value: ZStackElements) {
        val serialDesc = descriptor
        val compositeEncoder = encoder.beginStructure(serialDesc)
        // There is no shouldEncodeElementDefault check here, because own has no default and must
        // always be present for the decoder to accept the input.
        compositeEncoder.encodeSerializableElement(
            serialDesc,
            0,
            ArrayListSerializer(BasicStateStylingBlock.serializer(ZStackStyleSerializer)),
            value.elements,
        )
        compositeEncoder.endStructure(serialDesc)
    }

    /**
     * The type is not generic, so this returns no serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}

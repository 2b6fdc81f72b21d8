/*
 * Converts CreativeResponseElements to and from a structure with one required element, own, which
 * is a list of BasicStateStylingBlock values whose styles go through
 * CreativeResponseStylesSerializer. The descriptor, childSerializers and both conversion methods
 * must agree on index 0 and on this list serializer. A change to the element's type therefore has
 * to be made in every place it appears.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object CreativeResponseElementsSerializer: GeneratedSerializer<CreativeResponseElements> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.CreativeResponseElements", this, 1).also {
            it.addElement("own", false)
        }

    /**
     * Child serializers are listed in descriptor index order, and here only index 0 exists.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            ArrayListSerializer(
                BasicStateStylingBlock.serializer(
                    CreativeResponseStylesSerializer
                )
            )
        )

    override fun deserialize(decoder: Decoder): CreativeResponseElements {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Stays null if "own" never appears, which is reported as a missing field
        // before returning. An empty list is accepted.
        var iown: List<BasicStateStylingBlock<CreativeResponseStyles>>? = null
        // Bit 0 records that own was read; the check after the loop needs it set, so a mask of 0
        // fails.
        var bitMask0 = 0
        var block = true
        while (block) {
            // Loops until the decoder reports DECODE_DONE, and any index other than 0 is rejected
            // as an unknown field.
            when (val i = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> block = false
                0 -> {
                    // The current iown is handed over as the previous value in case own appears
                    // more than once.
                    iown = composite.decodeSerializableElement(
                        descriptor,
                        0,
                        ArrayListSerializer(
                            BasicStateStylingBlock.serializer(
                                CreativeResponseStylesSerializer
                            )
                        ),
                        iown
                    )
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(i)
            }
        }
        if (bitMask0 and 1 != 1) throwMissingFieldException(bitMask0, 1, descriptor)
        composite.endStructure(descriptor)
        // The non-null assertion cannot fail here, because a missing own has already thrown above.
        return CreativeResponseElements(own = iown!!)
    }

    override fun serialize(encoder: Encoder, value: CreativeResponseElements) {
        val output = encoder.beginStructure(descriptor)
        // own is written on every call, even when empty, since it has no default.
        output.encodeSerializableElement(
            descriptor,
            0,
            ArrayListSerializer(BasicStateStylingBlock.serializer(
                CreativeResponseStylesSerializer
            )),
            value.own
        )
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}

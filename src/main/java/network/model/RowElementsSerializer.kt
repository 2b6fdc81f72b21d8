/*
 * Converts RowElements to and from a structure with a single element, own, which is a list of
 * BasicStateStylingBlock values whose styles use RowStyleSerializer. Decoding loops over element
 * indexes until DECODE_DONE, keeps the last decoded list and builds RowElements from it. Encoding
 * writes the list at index 0. The list serializer is built again in childSerializers, deserialize
 * and serialize, so all three must change together.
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

internal object RowElementsSerializer: GeneratedSerializer<RowElements> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.RowElements", this, 1).also {
            it.addElement("own", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            ArrayListSerializer(
                BasicStateStylingBlock.serializer(RowStyleSerializer)
            )
        )

    override fun deserialize(decoder: Decoder): RowElements {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Null until own is decoded, and the assertion at the end depends on own having appeared
        // in the input.
        var iown: List<BasicStateStylingBlock<RowStyle>>? = null
        var bitMask0 = 0
        var block = true
        while (block) {
            when (val i = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> block = false
                0 -> {
                    // The earlier iown is passed as the previous value, so a repeated own element
                    // is decoded with it available.
                    iown = composite.decodeSerializableElement(
                        descriptor,
                        0,
                        ArrayListSerializer(
                            BasicStateStylingBlock.serializer(RowStyleSerializer)
                        ),
                        iown
                    )
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(i)
            }
        }
        composite.endStructure(descriptor)
        // An input without own reaches here with iown still null, so the assertion throws.
        return RowElements(own = iown!!)
    }

    override fun serialize(encoder: Encoder, value: RowElements) {
        val output = encoder.beginStructure(descriptor)
        // own is encoded at index 0 on every call, including an empty list.
        output.encodeSerializableElement(
            descriptor,
            0,
            ArrayListSerializer(BasicStateStylingBlock.serializer(
                RowStyleSerializer
            )),
            value.own
        )
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}

/*
 * Converts ColumnElements to and from a structure with one required element, own, which is a list
 * of BasicStateStylingBlock values typed by ColumnStyle. Every call builds the list serializer
 * from the same element serializer, so encoding and decoding share one layout. Decoding loops over
 * element indices and throws on any index other than 0. It then checks the presence mask before
 * asserting that the list is non-null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ColumnElementsSerializer : GeneratedSerializer<ColumnElements> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.ColumnElements", this, 1).apply {
            // Passing false makes own required, so input that lacks it fails in deserialize.
            addElement("own", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ArrayListSerializer(BasicStateStylingBlock.serializer(ColumnStyle.serializer())))

    override fun deserialize(decoder: Decoder): ColumnElements {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var own: List<BasicStateStylingBlock<ColumnStyle>>? = null
        var decoding = true
        // bit mask of the elements that were present in the input
        var seen = 0
        while (decoding) {
            when (val index = input.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    // An empty list still counts as present, because seen is set whenever index 0
                    // is reported, whatever the list holds.
                    own = input.decodeSerializableElement(
                        desc, 0, ArrayListSerializer(BasicStateStylingBlock.serializer(ColumnStyle.serializer())), own
                    )
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        // Example: input with no own element leaves seen at 0 and throws. An own holding no
        // entries sets seen to 1 and yields ColumnElements with an empty list.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, desc)
        return ColumnElements(own!!)
    }

    override fun serialize(encoder: Encoder, value: ColumnElements) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // own is always written, even when it is empty, because the descriptor gives it no
        // default.
        output.encodeSerializableElement(
            desc, 0, ArrayListSerializer(BasicStateStylingBlock.serializer(ColumnStyle.serializer())), value.own
        )
        output.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

/*
 * Reads and writes ScrollableColumnElements, whose single element own is a required list of
 * BasicStateStylingBlock<ScrollableColumnStyle>. The init block builds a one-element descriptor.
 * childSerializers, deserialize and serialize all address own as index 0 and build its list
 * serializer from ScrollableColumnStyleSerializer. deserialize loops until DECODE_DONE and throws
 * if own never appeared, while serialize always writes own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ScrollableColumnElementsSerializer : GeneratedSerializer<ScrollableColumnElements> {
    override val descriptor: SerialDescriptor

    init {
        val serialClassDesc = PluginGeneratedSerialDescriptor(
            "com.raltetia.network.model.ScrollableColumnElements",
            this,
            1
        )
        // false makes own required, and the presence check in deserialize enforces it.
        serialClassDesc.addElement("own", false)
        descriptor = serialClassDesc
    }

    /**
     * Empty because ScrollableColumnElements has no type parameters.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * Holds one entry per descriptor element, in index order.
     */
    public override fun childSerializers(): Array<KSerializer<out Any?>> {
        return arrayOf(
            ArrayListSerializer(
                BasicStateStylingBlock.serializer<ScrollableColumnStyle>(
                    ScrollableColumnStyleSerializer
                )
            )
        )
    }

    public override fun deserialize(decoder: Decoder): ScrollableColumnElements {
        val serialDesc = this.descriptor
        var bitMask0 = 0
        var own: Any? = null
        val input = decoder.beginStructure(serialDesc)
        loop@ while (true) {
            val index = input.decodeElementIndex(serialDesc)
            if (index == CompositeDecoder.DECODE_DONE) {
                break@loop
            } else {
                if (index == 0) {
                    // An empty list in input is accepted and still sets the presence bit; decoding
                    // fails only when the element is absent.
                    own = input.decodeSerializableElement(
                        serialDesc,
                        0,
                        ArrayListSerializer(
                            BasicStateStylingBlock.serializer<ScrollableColumnStyle>(
                                ScrollableColumnStyleSerializer
                            )
                        ),
                        own
                    )
                    bitMask0 = bitMask0 or 1
                    continue@loop
                } else {
                    // Any other index ends decoding with an exception, since the descriptor has
                    // only index 0.
                    throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(serialDesc)
        // If own was absent from input, bit 0 of bitMask0 is unset and a missing-field error is thrown.
        if (bitMask0 and 1 == 0) {
            // The condition above parses as (bitMask0 and 1) == 0, because the infix and binds
            // tighter than ==.
            throw MissingFieldException("own")
        }
        // The cast to the generic list type is unchecked; the list comes from the serializer used
        // at index 0.
        return ScrollableColumnElements(own as List<BasicStateStylingBlock<ScrollableColumnStyle>>)
    }

    public override fun serialize(encoder: Encoder, obj: ScrollableColumnElements) {
        val serialDesc = this.descriptor
        val output = encoder.beginStructure(serialDesc)
        // own has no default, so it is written unconditionally, with no shouldEncodeElementDefault
        // check.
        output.encodeSerializableElement(
            serialDesc, 0,
            ArrayListSerializer(
                BasicStateStylingBlock.serializer<ScrollableColumnStyle>(
                    ScrollableColumnStyleSerializer
                )
            ),
            obj.own
        )
        output.endStructure(serialDesc)
    }
}

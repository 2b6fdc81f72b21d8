/*
 * Turns BasicTextElements to and from any kotlinx.serialization format as a structure with one
 * required element, own, which is a list of BasicStateStylingBlock values styled by
 * BasicTextStyleSerializer. Reading walks the element indices the decoder reports until
 * DECODE_DONE, keeps own untyped while the loop runs, and casts it only after the structure is
 * closed. Writing opens the structure, emits own at index 0 and closes it. The index 0 used in
 * both directions must match the single element added to the descriptor.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object BasicTextElementsSerializer :
    GeneratedSerializer<BasicTextElements> {
    /**
     * Element order here fixes the indices: own is index 0, and any other index reported by a
     * decoder ends in UnknownFieldException.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.raltetia.network.model.BasicTextElements",
            this,
            1
        ).apply {
            addElement("own", isOptional = false)
        }

    /**
     * Position 0 of this array describes element 0. It builds the same list serializer that
     * deserialize and serialize use, so all three must change together.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            ArrayListSerializer(
                BasicStateStylingBlock.serializer(
                    BasicTextStyleSerializer
                )
            )
        )
    }

    override fun deserialize(
        decoder: Decoder
    ): BasicTextElements {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var readNext = true
        // Kept as Any? so the previous value can be handed back each time index 0 is decoded.
        var own: Any? = null
        while (readNext) {
            val index = input.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> readNext = false
                0 -> own = input.decodeSerializableElement(
                    serialDesc,
                    0,
                    ArrayListSerializer(
                        BasicStateStylingBlock.serializer(
                            BasicTextStyleSerializer
                        )
                    ),
                    own
                )
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(serialDesc)
        // If own never appears, a serialization error is thrown. The element type of the list
        // is not checked at runtime.
        if (own == null) throw MissingFieldException("own", serialDesc.serialName)
        return BasicTextElements(
            own as List<BasicStateStylingBlock<BasicTextStyle>>
        )
    }

    override fun serialize(
        encoder: Encoder,
        obj: BasicTextElements
    ) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        val ownSerializer =
            ArrayListSerializer(BasicStateStylingBlock.serializer(BasicTextStyleSerializer))
        val own = obj.own
        with(output) {
            encodeSerializableElement(serialDesc, 0, ownSerializer, own)
        }
        output.endStructure(serialDesc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

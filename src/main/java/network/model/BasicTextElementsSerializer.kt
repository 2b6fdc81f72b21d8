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

/**
 * Serializer for BasicTextElements. It has one required element, own, a list of
 * BasicStateStylingBlock typed by BasicTextStyleSerializer.
 */
object BasicTextElementsSerializer :
    GeneratedSerializer<BasicTextElements> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.raltetia.network.model.BasicTextElements",
            this,
            1
        ).apply {
            addElement("own", isOptional = false)
        }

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
        val local0 = descriptor
        val local1 = decoder.beginStructure(local0)
        var local2 = true
        var local3: Any? = null
        while (local2) {
            val local4 = local1.decodeElementIndex(local0)
            when (local4) {
                CompositeDecoder.DECODE_DONE -> local2 = false
                // This list serializer is built anew on each call and must match childSerializers
                // and serialize, so both sides read and write the same shape.
                0 -> local3 = local1.decodeSerializableElement(
                    local0,
                    0,
                    ArrayListSerializer(
                        BasicStateStylingBlock.serializer(
                            BasicTextStyleSerializer
                        )
                    ),
                    local3
                )
                else -> throw UnknownFieldException(local4)
            }
        }
        local1.endStructure(local0)
        // If own never appears, a serialization error is thrown. The element type of the list
        // is not checked at runtime.
        if (local3 == null) throw MissingFieldException("own", local0.serialName)
        return BasicTextElements(
            local3 as List<BasicStateStylingBlock<BasicTextStyle>>
        )
    }

    override fun serialize(
        encoder: Encoder,
        obj: BasicTextElements
    ) {
        val local0 = descriptor
        val local1 = encoder.beginStructure(local0)
        val local2 =
            ArrayListSerializer(BasicStateStylingBlock.serializer(BasicTextStyleSerializer))
        val local3 = obj.own
        with(local1) {
            // own is always written, even when empty, because it has no default to fall back on.
            encodeSerializableElement(local0, 0, local2, local3)
        }
        local1.endStructure(local0)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

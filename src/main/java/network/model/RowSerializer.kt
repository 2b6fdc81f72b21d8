@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for Row. It has one required element, node, holding a RowModel.
 */
object RowSerializer :
    GeneratedSerializer<Row> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "Row",
            this,
            1
        ).apply {
            addElement("node", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The RowModel serializer is built from ElementNode and AnimationSerializer serializers.
        // The same construction appears in deserialize and serialize and must stay identical.
        return arrayOf(
            RowModel.serializer(
                ElementNode.serializer(),
                AnimationSerializer.serializer()
            )
        )
    }

    override fun deserialize(
        decoder: Decoder
    ): Row {
        val local0 = descriptor
        val local1 = decoder.beginStructure(local0)
        var local2 = true
        var local4: Any? = null
        while (local2) {
            val local5 = local1.decodeElementIndex(local0)
            when (local5) {
                CompositeDecoder.DECODE_DONE -> local2 = false
                0 -> local4 = local1.decodeSerializableElement(
                    local0,
                    0,
                    RowModel.serializer(
                        ElementNode.serializer(),
                        AnimationSerializer.serializer()
                    ),
                    local4
                )
                else -> throw UnknownFieldException(local5)
            }
        }
        local1.endStructure(local0)
        // A missing node leaves null, and this cast throws.
        return Row(
            local4 as RowModel<ElementNode, AnimationSerializer>
        )
    }

    override fun serialize(
        encoder: Encoder,
        obj: Row
    ) {
        val local0 = descriptor
        val local1 = encoder.beginStructure(local0)
        val local2 = RowModel.serializer(
            ElementNode.serializer(),
            AnimationSerializer.serializer()
        )
        val local3 = obj.node
        with(local1) {
            encodeSerializableElement(local0, 0, local2, local3)
        }
        local1.endStructure(local0)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

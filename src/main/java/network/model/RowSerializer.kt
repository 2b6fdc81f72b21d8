/*
 * Encodes and decodes Row as a structure named "Row" with one required element, node. The
 * serializer for node is RowModel.serializer, built from the ElementNode and AnimationSerializer
 * serializers. childSerializers, deserialize and serialize each build that RowModel serializer
 * anew, so the three must be kept identical. Decoding loops over reported indices until
 * DECODE_DONE, then casts node when constructing Row.
 */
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

object RowSerializer :
    GeneratedSerializer<Row> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "Row",
            this,
            1
        ).apply {
            // node is index 0; any other index from the decoder raises UnknownFieldException.
            addElement("node", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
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
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var readNext = true
        // node is kept as Any? so the previous value can be passed back when index 0 is decoded
        // again.
        var node: Any? = null
        while (readNext) {
            val index = input.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> readNext = false
                0 -> node = input.decodeSerializableElement(
                    serialDesc,
                    0,
                    RowModel.serializer(
                        ElementNode.serializer(),
                        AnimationSerializer.serializer()
                    ),
                    node
                )
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(serialDesc)
        // The cast to RowModel<ElementNode, AnimationSerializer> checks only the outer RowModel
        // type, because generic arguments are erased.
        return Row(
            node as RowModel<ElementNode, AnimationSerializer>
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: Row
    ) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        val nodeSerializer = RowModel.serializer(
            ElementNode.serializer(),
            AnimationSerializer.serializer()
        )
        val node = value.node
        with(output) {
            // node is written unconditionally, since the descriptor marks it required.
            encodeSerializableElement(serialDesc, 0, nodeSerializer, node)
        }
        output.endStructure(serialDesc)
    }

    /**
     * Row has no type parameters, so this array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

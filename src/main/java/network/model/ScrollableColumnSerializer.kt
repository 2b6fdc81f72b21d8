/*
 * Serializes ScrollableColumn as a wrapper around one required node, a ScrollableColumnModel whose
 * two type arguments are fixed to ElementNode and AnimationSerializer. The node's serializer is
 * rebuilt from those two argument serializers in childSerializers, deserialize and serialize. The
 * same combination must be used in all three so that the node is read the way it is written.
 * Decoding fails with a missing-field error when node is absent.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object ScrollableColumnSerializer : GeneratedSerializer<ScrollableColumn> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ScrollableColumn", this, 1).apply {
            addElement("node", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ScrollableColumnModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()))
    }

    override fun deserialize(decoder: Decoder): ScrollableColumn {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // bit mask of the elements read from the input
        var seen = 0
        // Node is null until decoded. The mask check guards the assertion that follows.
        var node = null as ScrollableColumnModel<ElementNode, AnimationSerializer>?
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    node = compositeDecoder.decodeSerializableElement(
                        descriptor, 0, ScrollableColumnModel.serializer(
                            ElementNode.serializer(), AnimationSerializer.serializer()
                        ), node
                    )
                    seen = seen or 0x1
                }

                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Bit 0x1 belongs to node. Without it seen is 0, so the exception is thrown before node!!
        // is reached.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, descriptor)
        return ScrollableColumn(node!!)
    }

    override fun serialize(encoder: Encoder, value: ScrollableColumn) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        run {
            val item = value.node
            compositeEncoder.encodeSerializableElement(
                descriptor, 0, ScrollableColumnModel.serializer(
                    ElementNode.serializer(), AnimationSerializer.serializer()
                ), item
            )
        }
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * The type arguments are fixed inside the element serializer, so ScrollableColumn itself
     * reports none.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

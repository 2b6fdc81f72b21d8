/*
 * Serializer that writes a WhenNode as a one-element structure named "When", whose single required
 * key "node" holds a WhenModel with ElementNode children and AnimationSerializer predicates, and
 * reads it back. Decoding reads keys until DECODE_DONE and throws MissingFieldException if "node"
 * never appeared. Encoding and decoding build the same WhenModel serializer, so the two directions
 * agree on the nested shape.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object WhenSerializer : GeneratedSerializer<WhenNode> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("When", this, 1).apply {
            addElement("node", isOptional = false)
        }

    /**
     * The only child serializer describes element 0, so it has to match the serializer that both
     * methods pass for "node".
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(WhenModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()))

    override fun deserialize(decoder: Decoder): WhenNode {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var node: WhenModel<*, *>? = null
        var done = false
        while (!done) {
            // Only index 0 is declared; any other index ends in UnknownFieldException.
            when (val index = composite.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> {
                    done = true
                }
                0 -> {
                    node =
                        composite.decodeSerializableElement(
                            desc,
                            index,
                            WhenModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()),
                            node,
                        )
                }
                else -> {
                    throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(desc)
        // If node never appeared, a missing field is reported.
        if (node == null) throw kotlinx.serialization.MissingFieldException("node", desc.serialName)
        // The cast restores the concrete type arguments that the star-projected local lost.
        return WhenNode(node = node as WhenModel<ElementNode, AnimationSerializer>)
    }

    override fun serialize(
        encoder: Encoder,
        value: WhenNode,
    ) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // "node" is written unconditionally, matching its non-optional declaration.
        composite.encodeSerializableElement(
            desc,
            0,
            WhenModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()),
            value.node,
        )
        composite.endStructure(desc)
    }
}

/*
 * Reads and writes Overlay as a structure holding one required "node", an OverlayModel typed by
 * ElementNode and AnimationSerializer. The nested serializer is assembled from the two
 * type-argument serializers in three places, and all three must agree. Decoding collects the node,
 * ends the structure, and then raises a missing-field error if the node never appeared. Encoding
 * writes value.node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

public object OverlaySerializer : GeneratedSerializer<Overlay> {
    override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor("Overlay",
        this, 1) {
        init {
            addElement("node", false)
        }
    }

    /**
     * The order of the two type-argument serializers must follow OverlayModel's type parameters:
     * ElementNode first, then AnimationSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( OverlayModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()) )

    override fun deserialize(decoder: Decoder): Overlay {
        var input = decoder.beginStructure(descriptor)
        var node: OverlayModel<ElementNode, AnimationSerializer>? = null

        loop@ while (true) {
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> node = input.decodeSerializableElement(
                    descriptor, 0, OverlayModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()),  node)

                else -> throw UnknownFieldException(i)
            }
        }

        input.endStructure(descriptor)
        // A missing "node" is reported as a missing-field serialization error.
        if (node == null) throwMissingFieldException(0, 1, descriptor)
        // The check above passes seen mask 0 against required mask 1, so the error names element
        // 0, "node"; once past it, node is non-null and the !! holds.
        return Overlay(node!!)
    }
    override fun serialize(encoder: Encoder, value: Overlay) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(
            descriptor, 0, OverlayModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()),  value.node)

        output.endStructure(descriptor)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

/*
 * Wraps a single required RichTextModel under the element name node, with its predicate type fixed
 * to AnimationSerializer. The node serializer is built once from RichTextModel.serializer and is
 * used for both encoding and decoding. Decoding fails with a missing-field error when node is
 * absent. Any index other than 0 raises UnknownFieldException.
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for RichText, whose only element is the required node.
 */
object RichTextSerializer : GeneratedSerializer<RichText> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("RichText", this, 1).apply {
            addElement("node", false)
        }

    /**
     * Passes AnimationSerializer's serializer in as the predicate serializer that the nested
     * styles use.
     */
    private val nodeSerializer: KSerializer<RichTextModel<AnimationSerializer>> = RichTextModel.serializer(AnimationSerializer.serializer())

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(nodeSerializer)

    override fun deserialize(decoder: Decoder): RichText = decoder.decodeStructure(descriptor) {
        var seen = 0
        var node: RichTextModel<AnimationSerializer>? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { node = decodeSerializableElement(descriptor, 0, nodeSerializer, node); seen = seen or 1 }
                else -> throw UnknownFieldException(index)
            }
        }
        // seen and 1 is 0 when node never appeared, as in an empty object, so the call throws
        // before node!! is reached.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, descriptor)
        RichText(node!!)
    }

    override fun serialize(encoder: Encoder, value: RichText) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, nodeSerializer, value.node)
    }
}

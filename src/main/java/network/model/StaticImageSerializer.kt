/*
 * Converts a StaticImage to and from a structure holding one required element, "node", which is a
 * StaticImageModel typed with AnimationSerializer. deserialize loops over element indexes and
 * records node in bit 0 of a mask. After endStructure it throws a missing-field error if that bit
 * is clear. serialize writes node unconditionally. Index 0 and the nested serializer must stay the
 * same across the descriptor, childSerializers and both methods.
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

object StaticImageSerializer : GeneratedSerializer<StaticImage> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("StaticImage", StaticImageSerializer, 1)
        .apply {
            addElement("node", false)
        }
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StaticImageModel.serializer<AnimationSerializer>(AnimationSerializer.serializer()))
    }

    override fun deserialize(decoder: Decoder): StaticImage {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        var node: StaticImageModel<AnimationSerializer>? = null
        var running = true
        var bits = 0
        while (running) {
            // The input decides the element order; DECODE_DONE ends the loop, and any index other
            // than 0 raises UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                0 -> {
                    node = input.decodeSerializableElement(
                        descriptor,
                        0,
                        StaticImageModel.serializer(AnimationSerializer.serializer()),
                        node
                    )
                    bits = bits or (1 shl 0)
                }
                CompositeDecoder.DECODE_DONE -> running = false
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Example: an empty structure leaves bits at 0, so 1 and 0 is 0, not 1, and the
        // missing-field error names node.
        if (1 != (bits and 1)) throwMissingFieldException(bits, 1, descriptor)
        // This line is reached only with bit 0 set, so node is non-null.
        return StaticImage(node!!)
    }

    override fun serialize(encoder: Encoder, value: StaticImage) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, StaticImageModel.serializer(
            AnimationSerializer.serializer()
        ), value.node)
        output.endStructure(descriptor)
    }

    /**
     * StaticImage has no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

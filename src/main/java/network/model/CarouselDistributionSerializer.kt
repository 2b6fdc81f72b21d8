/*
 * Converts a CarouselDistribution to and from a structure with one element, "node", whose value is
 * a CarouselDistributionModel typed with AnimationSerializer. deserialize reads element indexes
 * until the decoder reports the end and marks each decoded element in a bit mask. It checks that
 * mask before building the result. serialize always writes the node. The descriptor,
 * childSerializers and both methods have to agree on index 0 and on the nested serializer.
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

object CarouselDistributionSerializer : GeneratedSerializer<CarouselDistribution> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("CarouselDistribution", CarouselDistributionSerializer, 1)
        .apply {
            // false marks node as required, so input without it is rejected after the decoding
            // loop.
            addElement("node", false)
        }
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(CarouselDistributionModel.serializer<AnimationSerializer>(AnimationSerializer.serializer()))
    }

    override fun deserialize(decoder: Decoder): CarouselDistribution {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        var node: CarouselDistributionModel<AnimationSerializer>? = null
        var running = true
        var bits = 0
        while (running) {
            when (val index = input.decodeElementIndex(descriptor)) {
                0 -> {
                    node = input.decodeSerializableElement(
                        descriptor,
                        0,
                        CarouselDistributionModel.serializer(AnimationSerializer.serializer()),
                        node
                    )
                    // Bit 0 stands for node, and the check after the loop reads it.
                    bits = bits or (1 shl 0)
                }
                CompositeDecoder.DECODE_DONE -> running = false
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Example: input with no node leaves bits at 0; 0 and 1 is 0, which differs from 1, so a
        // missing-field error naming node is thrown.
        if (1 != (bits and 1)) throwMissingFieldException(bits, 1, descriptor)
        // The mask check above guarantees node was assigned, so the non-null assertion holds here.
        return CarouselDistribution(node!!)
    }

    override fun serialize(encoder: Encoder, value: CarouselDistribution) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, CarouselDistributionModel.serializer(
            AnimationSerializer.serializer()
        ), value.node)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

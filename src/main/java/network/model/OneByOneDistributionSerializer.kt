/*
 * Reads and writes OneByOneDistribution as a structure with one required element, node, which is a
 * OneByOneDistributionModel whose serializer is built from AnimationSerializer's companion
 * serializer. childSerializers, deserialize and serialize each build that same element serializer,
 * so changing the type argument means changing all three together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.*
import kotlinx.serialization.descriptors.*
import kotlinx.serialization.encoding.*
import kotlinx.serialization.internal.*

object OneByOneDistributionSerializer : GeneratedSerializer<OneByOneDistribution> {
    override val descriptor: SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("OneByOneDistribution", this, 1).apply {
        addElement("node", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(OneByOneDistributionModel.Companion.serializer(AnimationSerializer.Companion.serializer()))

    override fun deserialize(decoder: Decoder): OneByOneDistribution {
        var localDescriptor = descriptor
        val composite = decoder.beginStructure(localDescriptor)
        var index = 0
        var node: OneByOneDistributionModel<AnimationSerializer>? = null
        var isDone = false
        while (!isDone) {
            index = composite.decodeElementIndex(localDescriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> isDone = true
                // Each occurrence of index 0 reassigns node. DECODE_DONE ends the loop, and other
                // indices throw UnknownFieldException.
                0 -> node = composite.decodeSerializableElement(localDescriptor, 0, OneByOneDistributionModel.Companion.serializer(AnimationSerializer.Companion.serializer()), node)
                else -> throw  UnknownFieldException(index)
            }
        }
        composite.endStructure(localDescriptor)
        // If node never appeared, the variable is still null and the !! throws
        // NullPointerException.
        return OneByOneDistribution(node!!)
    }

    override fun serialize(encoder: Encoder, `value`: OneByOneDistribution) {
        val localDescriptor = descriptor
        val output = encoder.beginStructure(localDescriptor)
        // node is required, so it is written unconditionally, with no default check.
        output.encodeSerializableElement(localDescriptor, 0, OneByOneDistributionModel.Companion.serializer(AnimationSerializer.Companion.serializer()), `value`.node)
        output.endStructure(localDescriptor)
    }
}

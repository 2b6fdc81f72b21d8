/*
 * Converts a GroupedDistribution to and from a structure holding one required element, node, which
 * is a GroupedDistributionModel whose type argument is AnimationSerializer. The same model
 * serializer, built from AnimationSerializer.serializer(), is used in childSerializers,
 * deserialize and serialize. Changing the node's type therefore means changing all three places
 * together.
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

object GroupedDistributionSerializer : GeneratedSerializer<GroupedDistribution> {
    override val descriptor: SerialDescriptor
    
    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor("GroupedDistribution", this, 1)
        serialDescriptor.addElement("node", false)
        descriptor = serialDescriptor
    }

    /**
     * The descriptor's element at index 0 takes its shape from this serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        GroupedDistributionModel.serializer(AnimationSerializer.serializer())
    )

    override fun deserialize(decoder: Decoder): GroupedDistribution {
        val serialDesc = descriptor

        var composite = decoder.beginStructure(serialDesc)
        // Stays null until index 0 is read; seen0 records that it was read.
        var element0: GroupedDistributionModel<AnimationSerializer>? = null
        var seen0 = 0
        var flag0 = true
        while (flag0) {
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> { flag0 = false }
                // A new model serializer is built on each read of index 0, and the earlier node is
                // passed as the previous value for formats that merge repeated keys.
                0 -> { element0 = composite.decodeSerializableElement(serialDesc, 0, GroupedDistributionModel.serializer(AnimationSerializer.serializer()), element0); seen0 = 1 }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(serialDesc)

        // the node element is required
        if ((seen0 and 1) != 1) throwMissingFieldException(seen0, 1, serialDesc)
        // Reached only when seen0 has bit 1 set, so element0 is non-null here.
        return GroupedDistribution(element0!!)
    }

    override fun serialize(encoder: Encoder, value: GroupedDistribution) {
        val serialDesc = descriptor

        val composite = encoder.beginStructure(serialDesc)
        composite.encodeSerializableElement(serialDesc, 0, GroupedDistributionModel.serializer(AnimationSerializer.serializer()), value.node)
        composite.endStructure(serialDesc)

    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

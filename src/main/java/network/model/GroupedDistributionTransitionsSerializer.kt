/*
 * Reads and writes GroupedDistributionTransitions as a structure whose only element, own, is
 * optional and nullable and uses GroupedDistributionStylesSerializer. deserialize accepts input
 * without own and builds the object with null. serialize may leave the element out entirely.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.*
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.*
import kotlinx.serialization.encoding.*
import kotlinx.serialization.internal.*

object GroupedDistributionTransitionsSerializer : GeneratedSerializer<GroupedDistributionTransitions> {
    override val descriptor: SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.raltetia.network.model.GroupedDistributionTransitions", this, 1).apply {
        // true marks own optional, so input without the key is accepted.
        addElement("own", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(GroupedDistributionStylesSerializer.nullable)

    override fun deserialize(decoder: Decoder): GroupedDistributionTransitions {
        var localDescriptor = descriptor
        val composite = decoder.beginStructure(localDescriptor)
        var index = 0
        var own: GroupedDistributionStyles? = null
        var isDone = false
        while (!isDone) {
            index = composite.decodeElementIndex(localDescriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> isDone = true
                // The nullable decode accepts an explicit null as well as a styles object.
                0 -> own = composite.decodeNullableSerializableElement(localDescriptor, 0, GroupedDistributionStylesSerializer, own)
                else -> throw  UnknownFieldException(index)
            }
        }
        composite.endStructure(localDescriptor)
        return GroupedDistributionTransitions(own)
    }

    override fun serialize(encoder: Encoder, `value`: GroupedDistributionTransitions) {
        val localDescriptor = descriptor
        val output = encoder.beginStructure(localDescriptor)
        // shouldEncodeElementDefault asks the encoder's configuration whether defaults are
        // written. If it says no and own is null, the element is left out, so a value with a null
        // own encodes as an empty structure.
        var isEncodingDefaults = output.shouldEncodeElementDefault(localDescriptor, 0)
        if (isEncodingDefaults || `value`.own != null) {
            output.encodeNullableSerializableElement(localDescriptor, 0, GroupedDistributionStylesSerializer, `value`.own)
        }
        output.endStructure(localDescriptor)
    }
}

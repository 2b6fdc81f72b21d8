/*
 * Converts SlideStateTrigger to and from a structure with one required element, node, which holds
 * a SlideStateTriggerModel written by its own serializer. deserialize reads element indices until
 * the decoder reports it is done and throws on any index but 0. After closing the structure, it
 * checks the presence mask, so a missing node throws before node is asserted non-null. serialize
 * writes node at index 0 every time. The descriptor, childSerializers and both methods depend on
 * that one index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object SlideStateTriggerSerializer : GeneratedSerializer<SlideStateTrigger> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("SlideStateTrigger", this, 1).apply {
            // Passing false marks node as required, and the mask check after decoding enforces
            // this.
            addElement("node", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(SlideStateTriggerModel.serializer(AnimationSerializer.serializer()))

    override fun deserialize(decoder: Decoder): SlideStateTrigger {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var node: SlideStateTriggerModel<AnimationSerializer>? = null
        var decoding = true
        // bit mask of the elements that were present in the input
        var seen = 0
        while (decoding) {
            when (val index = input.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    // The current node is passed as the previous value, so if the key repeats, the
                    // decoder sees what was read before.
                    node = input.decodeSerializableElement(
                        desc, 0, SlideStateTriggerModel.serializer(AnimationSerializer.serializer()), node
                    )
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        // Example: with node present seen is 1, so 1 and 1 equals 1 and no error is raised. If
        // node is missing, seen is 0 and throwMissingFieldException reports node through the
        // descriptor.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, desc)
        return SlideStateTrigger(node!!)
    }

    override fun serialize(encoder: Encoder, value: SlideStateTrigger) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // node is always written, because it has no default to skip.
        output.encodeSerializableElement(
            desc, 0, SlideStateTriggerModel.serializer(AnimationSerializer.serializer()), value.node
        )
        output.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

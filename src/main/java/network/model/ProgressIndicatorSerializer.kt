/*
 * Converts ProgressIndicator to and from a structure with one required element, node, a
 * ProgressIndicatorModel parameterised with AnimationSerializer. Each method builds the node
 * serializer by calling ProgressIndicatorModel.serializer with AnimationSerializer.serializer(),
 * so those calls must stay identical across serialize, deserialize and childSerializers. Decoding
 * fails if node never appears.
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

object ProgressIndicatorSerializer : GeneratedSerializer<ProgressIndicator> {
    /**
     * The serial name is the bare "ProgressIndicator". The false flag marks node required, and the
     * presence check in deserialize enforces it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ProgressIndicator", this, 1).apply {
        addElement("node", false)
    }

    override fun serialize(encoder: Encoder, value: ProgressIndicator) {
        val output = encoder.beginStructure(descriptor)
        val nodeSerializer =
            ProgressIndicatorModel.serializer(AnimationSerializer.serializer())
        // node is written unconditionally, with no shouldEncodeElementDefault check, because the
        // element is required.
        output.encodeSerializableElement(descriptor, 0, nodeSerializer, value.node)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ProgressIndicator {
        var seen0 = 0
        var node: ProgressIndicatorModel<AnimationSerializer>? = null
        val input = decoder.beginStructure(descriptor)
        var readNext: Boolean
        do {
            val index = input.decodeElementIndex(descriptor)
            readNext = false
            when (index) {
                CompositeDecoder.DECODE_DONE -> {} // end of structure
                0 -> {
                    node = input.decodeSerializableElement(
                        descriptor,
                        0,
                        ProgressIndicatorModel.serializer(AnimationSerializer.serializer()),
                        node
                    ) as ProgressIndicatorModel?
                    seen0 = seen0 or 0x1
                    readNext = true
                }
                else -> throw UnknownFieldException(index)
            }
        } while (readNext)
        input.endStructure(descriptor)
        // Bit 0x1 of seen0 records that node was decoded. For an empty structure seen0 is 0, so 1
        // != 0 holds and a MissingFieldException naming node is thrown.
        if (1 != (seen0 and 1)) throwMissingFieldException(seen0, 1, descriptor)
        // The !! relies on the check above: reaching this line means element 0 was assigned.
        return ProgressIndicator(node!!)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ProgressIndicatorModel.serializer(AnimationSerializer.serializer()))
    }
}

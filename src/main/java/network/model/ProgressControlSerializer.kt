// PluginGeneratedSerialDescriptor and EMPTY_SERIALIZER_ARRAY are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Converts ProgressControl to and from a structure with one required element, node, which is a
 * ProgressControlModel parameterized by ElementNode and AnimationSerializer.
 */
internal object ProgressControlSerializer : GeneratedSerializer<ProgressControl> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ProgressControl", this, 1).apply {
        addElement("node", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Builds a new ProgressControlModel serializer from the ElementNode and
        // AnimationSerializer serializers on each call; deserialize and serialize build the same
        // one, and all three must agree on these type arguments.
        return arrayOf(ProgressControlModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()))
    }

    override fun deserialize(decoder: Decoder): ProgressControl {
        // Bit 0x1 marks that node was read.
        var bitMask0 = 0
        var node = null as ProgressControlModel<ElementNode, AnimationSerializer>?
        val cInput: CompositeDecoder = decoder.beginStructure(descriptor)
        // The loop ends at DECODE_DONE, and any element index other than 0 throws
        // UnknownFieldException.
        loop@ while (true) {
            when (val elementIndex: Int = cInput.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> { break@loop }
                0 -> {
                    node = cInput.decodeSerializableElement(descriptor, elementIndex, ProgressControlModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()), node)
                    bitMask0 = bitMask0 or 0x1
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        cInput.endStructure(descriptor)
        // Input without node leaves bitMask0 at 0, so this throws a missing-field exception naming
        // node rather than reaching node!!.
        if (1 != (bitMask0 and 1)) throwMissingFieldException(bitMask0, 1, descriptor)
        return ProgressControl(node!!)
    }

    override fun serialize(encoder: Encoder, value: ProgressControl) {
        val cOutput: CompositeEncoder = encoder.beginStructure(descriptor)
        // node is required, so it is written without a default check.
        cOutput.encodeSerializableElement(descriptor, 0, ProgressControlModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()), value.node)
        cOutput.endStructure(descriptor)
    }

    /**
     * Reports no type-argument serializers for ProgressControl.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}

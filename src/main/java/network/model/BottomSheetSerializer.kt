/*
 * Converts a BottomSheet to and from any kotlinx.serialization format as a structure with one
 * required element, node. The node value is a BottomSheetModel, handled by a serializer built from
 * the ElementNode and AnimationSerializer serializers. The descriptor names the element.
 * deserialize loops over the element indices the decoder reports and checks that node was seen.
 * serialize writes that same single element between beginStructure and endStructure.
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
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object BottomSheetSerializer : GeneratedSerializer<BottomSheet> {
    /**
     * Element 0 is marked non-optional, and its index must match the 0 used when reading and
     * writing.
     */
    override val `descriptor`: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "BottomSheet", BottomSheetSerializer, 1).apply {
            addElement("node", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BottomSheetModel.serializer(
            ElementNode.serializer(),
            AnimationSerializer.serializer()))

    override fun deserialize(decoder: Decoder): BottomSheet {
        val `descriptor` = `descriptor`
        var `input` = decoder.beginStructure(`descriptor`)
        var `continueDecoding` = true
        var `node`: BottomSheetModel<ElementNode, AnimationSerializer>? = null
        // Bit mask of elements seen so far; bit 1 stands for node.
        var `index` = 0
        while (`continueDecoding`) {
            // The decoder chooses the order; the loop accepts node at any point and stops only at
            // DECODE_DONE.
            val `elementIndex` = `input`.decodeElementIndex(`descriptor`)
            when (`elementIndex`) {
                CompositeDecoder.DECODE_DONE -> `continueDecoding` = false
                0 -> {
                    `node` = `input`.decodeSerializableElement(`descriptor`, 0,
                            BottomSheetModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()),
                            `node`)
                    `index` = `index` or 1
                }
                else -> throw UnknownFieldException(`elementIndex`)
            }
        }
        `input`.endStructure(`descriptor`)
        // If the input ended without node, index is 0, 0 and 1 gives 0, and the missing-field
        // exception is thrown; otherwise node!! below has a value.
        if (1 != (`index` and 1)) throwMissingFieldException(`index`, 1, descriptor)
        @Suppress("DEPRECATION_ERROR") return BottomSheet(`node`!!)
    }

    override fun serialize(encoder: Encoder, `value`: BottomSheet) {
        val `descriptor` = `descriptor`
        val `output` = `encoder`.beginStructure(`descriptor`)
        `output`.encodeSerializableElement(`descriptor`, 0,
                BottomSheetModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()),
                `value`.node)
        `output`.endStructure(`descriptor`)
    }

    /**
     * BottomSheet takes no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}

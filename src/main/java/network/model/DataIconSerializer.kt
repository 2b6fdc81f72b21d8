/*
 * Converts DataIcon to and from a kotlinx.serialization format as a structure with one required
 * element, "node". The node is a DataIconModel typed by AnimationSerializer. deserialize records
 * in a bitmask whether "node" arrived and throws a missing-field error when it did not, so a
 * DataIcon is never built without a node. serialize always writes the node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object DataIconSerializer : GeneratedSerializer<DataIcon> {
    /**
     * The serial name is "DataIcon". The flag false marks "node" as required, not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("DataIcon", this, 1).apply {
        addElement("node", false)
    }

    /**
     * The generic DataIconModel serializer is built from AnimationSerializer's serializer. It must
     * match the deserializer used for index 0 below.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        DataIconModel.serializer(
            AnimationSerializer.serializer()
        )
    )

    override fun deserialize(decoder: Decoder): DataIcon {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var node: DataIconModel<AnimationSerializer>? = null
        // This is a bitmask of decoded elements, where bit 0 stands for "node". It starts at 0,
        // meaning nothing has been seen.
        var seen = 0
        var index: Int
        while (composite.decodeElementIndex(descriptor).also { index = it } != -1) {
            when (index) {
                0 -> {
                    node = composite.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 0,
                        deserializer = DataIconModel.serializer(
                            AnimationSerializer.serializer()
                        ),
                        previousValue = node
                    )
                    // This bit is set only after node has been assigned, which the required-field
                    // check relies on.
                    seen = seen or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // "node" is required
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        // node!! cannot fail here, because bit 0 is set only after decodeSerializableElement has
        // returned a non-null model.
        return DataIcon(node!!)
    }

    override fun serialize(encoder: Encoder, value: DataIcon) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // The element is written unconditionally, with no shouldEncodeElementDefault check,
        // because "node" is required and has no default.
        composite.encodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            serializer = DataIconModel.serializer(
                AnimationSerializer.serializer()
            ),
            value = value.node
        )
        composite.endStructure(descriptor)
    }
}

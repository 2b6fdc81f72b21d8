/*
 * Converts ZStack to and from a kotlinx.serialization format as a structure with one required
 * element, "node". The node is a ZStackModel whose two type arguments are served by ElementNode's
 * and AnimationSerializer's serializers. deserialize records in a bitmask whether "node" arrived
 * and raises a missing-field error otherwise. serialize always writes the node with the same
 * composed serializer.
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
object ZStackSerializer2 : GeneratedSerializer<ZStack> {
    /**
     * The serial name is "ZStack". The flag false makes "node" required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ZStack", this, 1).apply {
        addElement("node", false)
    }

    /**
     * The ZStackModel serializer is built from two argument serializers, in the order ElementNode
     * then AnimationSerializer. That order must stay the same in deserialize and serialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ZStackModel.serializer(
            ElementNode.serializer(),
            AnimationSerializer.serializer()
        )
    )

    override fun deserialize(decoder: Decoder): ZStack {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var node: ZStackModel<ElementNode, AnimationSerializer>? = null
        // This is a bitmask of decoded elements, where bit 0 stands for "node".
        var seen = 0
        var index: Int
        while (composite.decodeElementIndex(descriptor).also { index = it } != -1) {
            when (index) {
                0 -> {
                    node = composite.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 0,
                        deserializer = ZStackModel.serializer(
                            ElementNode.serializer(),
                            AnimationSerializer.serializer()
                        ),
                        previousValue = node
                    )
                    // The bit is set after node has been assigned, so a set bit implies node is
                    // non-null.
                    seen = seen or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // "node" is required
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        // node!! cannot throw here, because the check above has confirmed that bit 0 is set.
        return ZStack(node!!)
    }

    override fun serialize(encoder: Encoder, value: ZStack) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // The element is written unconditionally, because "node" is required and has no default.
        composite.encodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            serializer = ZStackModel.serializer(
                ElementNode.serializer(),
                AnimationSerializer.serializer()
            ),
            value = value.node
        )
        composite.endStructure(descriptor)
    }
}

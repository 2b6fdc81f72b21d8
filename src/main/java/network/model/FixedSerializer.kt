/*
 * Converts FixedBoxSize to and from a kotlinx.serialization format as a structure with one
 * required Float element. deserialize reads the float directly with decodeFloatElement and tracks
 * its presence in a bitmask. It throws if the element is missing, then passes both the mask and
 * the value to the FixedBoxSize constructor. serialize always writes the float.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object FixedSerializer : GeneratedSerializer<FixedBoxSize> {
    /**
     * Serial name is "Fixed" although the Kotlin type is FixedBoxSize; its one element "value" is
     * required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("Fixed", this, 1).apply {
        addElement("value", false)
    }

    /**
     * A single Float serializer covers index 0, in the same order as the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Float.serializer())

    override fun deserialize(decoder: Decoder): FixedBoxSize {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // 0.0f never reaches FixedBoxSize unread: a missing "value" leaves bit 0 of seen clear and the
        // check below throws.
        var value = 0.0f
        // This is a bitmask of decoded elements, where bit 0 stands for "value".
        var seen = 0
        var index: Int
        while (composite.decodeElementIndex(descriptor).also { index = it } != -1) {
            when (index) {
                0 -> {
                    // The primitive float is read straight from the composite decoder, with no
                    // nested serializer.
                    value = composite.decodeFloatElement(descriptor, 0)
                    seen = seen or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // "value" is required
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        // The mask is passed as the first argument. Because of the check above, it is 1 at this
        // point.
        return FixedBoxSize(seen, value)
    }

    override fun serialize(encoder: Encoder, value: FixedBoxSize) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // The float is written without any default check, since "value" has no default.
        composite.encodeFloatElement(descriptor, 0, value.value)
        composite.endStructure(descriptor)
    }
}

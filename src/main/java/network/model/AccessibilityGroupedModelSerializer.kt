/*
 * Converts an AccessibilityGroupedModel with a generic child to and from any kotlinx.serialization
 * format, using the child serializer passed to the constructor. Decoding loops over the element
 * indices the format reports, stores the child, and records in a bitmask that it was seen. After
 * the structure is closed, a missing child raises MissingFieldException. Encoding always writes
 * the child. The same child serializer feeds the descriptor's child list, the type parameter list
 * and both directions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public class AccessibilityGroupedModelSerializer<T0>(public val childSerializer: KSerializer<T0>) : GeneratedSerializer<AccessibilityGroupedModel<T0>> {
    /**
     * One element, "child", is added with optional set to false, so formats treat it as required;
     * index 0 here must match the index used in deserialize and serialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.AccessibilityGroupedModel", this, 1).apply {
        addElement("child", false)
    }

    override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(childSerializer)

    override fun deserialize(decoder: Decoder): AccessibilityGroupedModel<T0> {
        val composite = decoder.beginStructure(descriptor)
        var child: T0? = null
        // Bit 0 is set once "child" has been decoded; the check after the loop compares against
        // the required mask 1.
        var seen = 0
        var reading = true
        while (reading) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    // A repeated "child" key decodes again, and the later result replaces the
                    // earlier one.
                    child = composite.decodeNullableSerializableElement(descriptor, 0, childSerializer, child)
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed before the presence check, so a missing field is reported only
        // after the whole input object has been read.
        composite.endStructure(descriptor)
        // "child" is required
        if ((seen and 1) != 1) {
            // For example, input "{}" leaves seen at 0, and 0 and 1 is 0, so this throws with the
            // descriptor's name for "child".
            throwMissingFieldException(seen, 1, descriptor)
        }
        @Suppress("UNCHECKED_CAST")
        return AccessibilityGroupedModel(child as T0)
    }

    override fun serialize(encoder: Encoder, value: AccessibilityGroupedModel<T0>) {
        val output = encoder.beginStructure(descriptor)
        // This uses no shouldEncodeElementDefault check, because the element is required and has
        // no default to omit.
        output.encodeNullableSerializableElement(descriptor, 0, childSerializer, value.child)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(childSerializer)
}

/*
 * Reads and writes StaticLinkTransitions as a structure with one optional, nullable element, own,
 * handled by StaticLinkStylesSerializer. Decoding accepts the element missing or null and passes
 * the result straight to the constructor, so both an absent key and an explicit null give a null
 * own. Encoding may leave the element out.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.*
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.*
import kotlinx.serialization.encoding.*
import kotlinx.serialization.internal.*

object StaticLinkTransitionsSerializer : GeneratedSerializer<StaticLinkTransitions> {
    override val descriptor: SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.raltetia.network.model.StaticLinkTransitions", this, 1).apply {
        addElement("own", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StaticLinkStylesSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): StaticLinkTransitions {
        var localDescriptor = descriptor
        val composite = decoder.beginStructure(localDescriptor)
        var index = 0
        var own: StaticLinkStyles? = null
        var isDone = false
        while (!isDone) {
            index = composite.decodeElementIndex(localDescriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> isDone = true
                // No missing-field check follows, since own is optional and null is a valid
                // result.
                0 -> own = composite.decodeNullableSerializableElement(localDescriptor, 0, StaticLinkStylesSerializer, own)
                else -> throw  UnknownFieldException(index)
            }
        }
        composite.endStructure(localDescriptor)
        return StaticLinkTransitions(
            own
        )
    }

    override fun serialize(encoder: Encoder, `value`: StaticLinkTransitions) {
        val localDescriptor = descriptor
        val output = encoder.beginStructure(localDescriptor)
        // When the encoder does not ask for defaults, a null own is skipped and the structure is
        // written empty. When defaults are requested, null is passed on to
        // encodeNullableSerializableElement.
        var isEncodingDefaults = output.shouldEncodeElementDefault(localDescriptor, 0)
        if (isEncodingDefaults || `value`.own != null) {
            output.encodeNullableSerializableElement(localDescriptor, 0, StaticLinkStylesSerializer, `value`.own)
        }
        output.endStructure(localDescriptor)
    }
}

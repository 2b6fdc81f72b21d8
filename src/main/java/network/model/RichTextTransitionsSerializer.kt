/*
 * Serializer for RichTextTransitions, a structure of two optional, nullable styles: own, read with
 * RichTextStyleSerializer, and link, read with InLineTextStyleSerializer. Decoding starts both as
 * null and fills in whichever keys the input holds, in any order. Encoding writes each only when
 * it is non-null or the format asks for defaults, so absent and null come back the same.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object RichTextTransitionsSerializer : GeneratedSerializer<RichTextTransitions> {
    /**
     * Both elements are optional, so an empty structure decodes to a value with own and link both
     * null.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.RichTextTransitions", this, 2).apply {
            addElement("own", isOptional = true)
            addElement("link", isOptional = true)
        }

    /**
     * Order must stay own then link, matching the addElement calls, because the descriptor looks
     * up element descriptors by index.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            RichTextStyleSerializer.nullable,
            InLineTextStyleSerializer.nullable,
        )

    override fun deserialize(decoder: Decoder): RichTextTransitions {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var own: RichTextStyle? = null
        var link: InLineTextStyle? = null
        var done = false
        while (!done) {
            // Index 0 fills own and index 1 fills link; anything else is rejected with
            // UnknownFieldException.
            when (val index = composite.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> {
                    done = true
                }
                0 -> {
                    own = composite.decodeNullableSerializableElement<RichTextStyle>(desc, index, RichTextStyleSerializer, own)
                }
                1 -> {
                    link = composite.decodeNullableSerializableElement<InLineTextStyle>(desc, index, InLineTextStyleSerializer, link)
                }
                else -> {
                    throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(desc)
        return RichTextTransitions(own = own, link = link)
    }

    override fun serialize(
        encoder: Encoder,
        value: RichTextTransitions,
    ) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // Example: own null and link set, under a format that omits defaults, writes only the
        // "link" key; decoding leaves own null.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.own != null) {
            composite.encodeNullableSerializableElement(desc, 0, RichTextStyleSerializer, value.own)
        }
        if (composite.shouldEncodeElementDefault(desc, 1) || value.link != null) {
            composite.encodeNullableSerializableElement(desc, 1, InLineTextStyleSerializer, value.link)
        }
        composite.endStructure(desc)
    }
}

/*
 * Reads and writes RichTextElements as a required own list of BasicStateStylingBlock over
 * RichTextStyle and an optional, nullable link list over InLineTextStyle. Both lists are
 * serialized with ArrayListSerializer wrapped around the BasicStateStylingBlock companion
 * serializer for the style type. Decoding fails only when own is absent. Encoding always writes
 * own and writes link only when it is non-null or defaults are requested.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object RichTextElementsSerializer : GeneratedSerializer<RichTextElements> {
    /**
     * Own is marked required with false and link optional with true, and that matches the mask of
     * 1 checked after decoding.
     */
    override val descriptor: SerialDescriptor = run {
        val elementsCount = 2
        val initialSerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.RichTextElements", this, elementsCount)
        initialSerialDescriptor.addElement("own", false)
        initialSerialDescriptor.addElement("link", true)
        initialSerialDescriptor
    }

    public override fun childSerializers(): Array<KSerializer<*>> {
        // Element 0 is a non-null list serializer. Element 1 is the same construction over
        // InLineTextStyleSerializer, wrapped in nullable.
        return arrayOf((ArrayListSerializer(BasicStateStylingBlock.Companion.serializer(RichTextStyleSerializer))), (ArrayListSerializer(BasicStateStylingBlock.Companion.serializer(
            InLineTextStyleSerializer
        )).nullable))
    }

    public override fun deserialize(decoder: Decoder): RichTextElements {
        val serialDescriptor: SerialDescriptor = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(serialDescriptor)
        // bit n is set once element n has been read
        var seenFlags: Int
        // Both locals are typed Any? and cast to their list types only when the result is built.
        var own: Any? = null
        var link: Any? = null
        seenFlags = 0
        var reading = true
        while (reading) {
            val index = compositeDecoder.decodeElementIndex(serialDescriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    reading = false
                    continue
                }
                0 -> {
                    // decodeSerializableElement is used because own cannot be null. A new list
                    // serializer is built on every call of this branch.
                    own = compositeDecoder.decodeSerializableElement(serialDescriptor, 0, ArrayListSerializer(BasicStateStylingBlock.Companion.serializer(RichTextStyleSerializer)), own)
                    seenFlags = seenFlags or 1
                    continue
                }
                1 -> {
                    // The nullable variant accepts an explicit null for link, which then stays
                    // null in the result.
                    link = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, ArrayListSerializer(BasicStateStylingBlock.Companion.serializer(
                        InLineTextStyleSerializer
                    )), link)
                    seenFlags = seenFlags or 2
                    continue
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(serialDescriptor)
        // Only bit 1 is tested. For example, input with only link leaves seenFlags at 2, and 2 and
        // 1 is 0, so decoding throws for the missing own, while input with only own passes and
        // link stays null.
        if (1 != (seenFlags and 1)) throwMissingFieldException(seenFlags, 1, serialDescriptor)
        // The casts are unchecked. They rely on the serializers above having produced lists of the
        // matching block types.
        return RichTextElements(own as List<BasicStateStylingBlock<RichTextStyle>>, link as List<BasicStateStylingBlock<InLineTextStyle>>?)
    }

    /**
     * Own is written unconditionally because it is required. Link follows the usual
     * null-or-default test.
     */
    public override fun serialize(encoder: Encoder, value: RichTextElements) {
        val serialDescriptor: SerialDescriptor = descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(serialDescriptor)
        // This serializer is built fresh on each call and is used only for own. Link builds its
        // own serializer at the point where it is encoded.
        val serializer = ArrayListSerializer(BasicStateStylingBlock.Companion.serializer(RichTextStyleSerializer))
        val own = value.own
        val link = value.link
        compositeEncoder.encodeSerializableElement(serialDescriptor, 0, serializer, own)
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || value.link != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, ArrayListSerializer(BasicStateStylingBlock.Companion.serializer(InLineTextStyleSerializer)), link)
        }
        compositeEncoder.endStructure(serialDescriptor)
    }

    /**
     * RichTextElements has no type parameters, so the array is empty.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}

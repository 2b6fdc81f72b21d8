/*
 * Serializes RichTextModel for any predicate type. It takes that type's serializer in its
 * constructor and builds the styles serializer from it. The structure has optional styles and
 * openLinks elements and a required String value. Decoding collects the elements, checks through a
 * bit mask that value (bit 4, index 2) was read, then builds the model. Encoding writes styles and
 * openLinks only when they are non-null or when the format encodes defaults.
 * typeParametersSerializers reports the predicate serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for RichTextModel; typeSerial0 is the predicate serializer of the conditional transitions in styles.
 */
class RichTextModelSerializer<T0>(private val typeSerial0: KSerializer<T0>) : GeneratedSerializer<RichTextModel<T0>> {
    /**
     * Passing true marks styles and openLinks as optional; value at index 2 is the only required
     * element.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.RichTextModel", this, 3).apply {
            addElement("styles", true)
            addElement("openLinks", true)
            addElement("value", false)
        }

    /**
     * This is built per instance because it depends on typeSerial0. Styles pair RichTextElements
     * with conditional transitions whose predicates use typeSerial0.
     */
    private val stylesSerializer: KSerializer<LayoutStyle<RichTextElements, ConditionalStyleTransition<RichTextTransitions, T0>>> = LayoutStyle.serializer(RichTextElementsSerializer, ConditionalStyleTransition.serializer(RichTextTransitionsSerializer, typeSerial0))

    /**
     * The two optional elements are wrapped as nullable. StringSerializer for value comes third,
     * matching index 2.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(stylesSerializer.nullable, LinkTarget.Companion.serializer().nullable, StringSerializer)

    override fun deserialize(decoder: Decoder): RichTextModel<T0> = decoder.decodeStructure(descriptor) {
        var seen = 0
        var styles: LayoutStyle<RichTextElements, ConditionalStyleTransition<RichTextTransitions, T0>>? = null
        var openLinks: LinkTarget? = null
        var value: String? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> styles = decodeNullableSerializableElement(descriptor, 0, stylesSerializer, styles)
                1 -> openLinks = decodeNullableSerializableElement(descriptor, 1, LinkTarget.Companion.serializer(), openLinks)
                // The flag is 4 because it is 1 shl 2, mirroring the element index.
                2 -> { value = decodeSerializableElement(descriptor, 2, StringSerializer, value); seen = seen or 4 }
                else -> throw UnknownFieldException(index)
            }
        }
        // Only bit 4 is tested, so missing styles or openLinks stay null without an error.
        if (4 != (seen and 4)) throwMissingFieldException(seen, 4, descriptor)
        RichTextModel(styles, openLinks, value!!)
    }

    override fun serialize(encoder: Encoder, value: RichTextModel<T0>) = encoder.encodeStructure(descriptor) {
        // A null styles or openLinks is written only when the format asks for defaults; value at
        // index 2 is always written.
        if (shouldEncodeElementDefault(descriptor, 0) || value.styles != null) encodeNullableSerializableElement(descriptor, 0, stylesSerializer, value.styles)
        if (shouldEncodeElementDefault(descriptor, 1) || value.openLinks != null) encodeNullableSerializableElement(descriptor, 1, LinkTarget.Companion.serializer(), value.openLinks)
        encodeSerializableElement(descriptor, 2, StringSerializer, value.value)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial0)
}

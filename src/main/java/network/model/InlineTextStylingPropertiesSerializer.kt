/*
 * Reads and writes InlineTextStylingProperties as a structure of nine optional elements, from
 * textColor at index 0 to textDecoration at index 8. The descriptor, childSerializers, the when
 * branches in deserialize and the guarded writes in serialize all list the elements in the same
 * order, so adding or moving a property means changing all four together. Deserialize collects
 * each element into an untyped local and casts them into the constructor after the structure is
 * closed. Serialize writes an element only when it is non-null or the format asks for defaults.
 * textColor is handled as a nested object by ThemeColorSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object InlineTextStylingPropertiesSerializer : GeneratedSerializer<InlineTextStylingProperties> {
    /**
     * Nine elements, all marked optional by the true flag; the indices given here are the ones
     * decodeElementIndex returns and the encode calls use.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.InlineTextStylingProperties", this, 9).apply {
        addElement("textColor", true)
        addElement("fontSize", true)
        addElement("fontFamily", true)
        addElement("fontWeight", true)
        addElement("baselineTextAlign", true)
        addElement("fontStyle", true)
        addElement("textTransform", true)
        addElement("letterSpacing", true)
        addElement("textDecoration", true)
    }
    /**
     * Element serializers in descriptor order, each wrapped nullable because every property may be
     * null; fontSize and letterSpacing share one Float serializer instance.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val floatSerializer = Float.serializer()
        return arrayOf(
            ThemeColorSerializer.nullable,
            floatSerializer.nullable,
            String.serializer().nullable,
            FontWeight.Companion.serializer().nullable,
            VerticalAlign.Companion.serializer().nullable,
            FontStyle.Companion.serializer().nullable,
            TextTransform.serializer().nullable,
            floatSerializer.nullable,
            TextDecoration.serializer().nullable
        )
    }
    override fun deserialize(decoder: Decoder): InlineTextStylingProperties {
        // Records which elements were read, one bit per index (1 for textColor up to 256 for
        // textDecoration); no field is required, so the mask is not checked afterwards.
        var seen = 0
        // Locals are typed Any? and cast once when the result is built; an element absent from the
        // input stays null.
        var textColor: Any? = null
        var fontSize: Any? = null
        var fontFamily: Any? = null
        var fontWeight: Any? = null
        var baselineTextAlign: Any? = null
        var fontStyle: Any? = null
        var textTransform: Any? = null
        var letterSpacing: Any? = null
        var textDecoration: Any? = null
        // The loop runs while isDone is true; DECODE_DONE sets it to false to end decoding.
        var isDone = true
        val descriptor: SerialDescriptor = this.descriptor
        // This beginStructure is matched by endStructure after the loop, before the object is
        // returned.
        val dec = decoder.beginStructure(descriptor)
        while (isDone) {
            // An index outside 0 to 8 throws UnknownFieldException.
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> isDone = false
                0 -> {
                    // textColor is a nested ThemeColor object decoded by ThemeColorSerializer; an
                    // explicit null leaves it null.
                    textColor = dec.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        ThemeColorSerializer,
                        textColor
                    )
                    seen = seen or 1
                }
                1 -> {
                    fontSize = dec.decodeNullableSerializableElement(descriptor, 1, Float.serializer(), fontSize)
                    seen = seen or 2
                }
                2 -> {
                    fontFamily = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer(), fontFamily)
                    seen = seen or 4
                }
                3 -> {
                    // FontWeight, VerticalAlign and FontStyle are decoded through their companion
                    // serializer(), while TextTransform and TextDecoration call serializer() on
                    // the type.
                    fontWeight = dec.decodeNullableSerializableElement(descriptor, 3, FontWeight.Companion.serializer(), fontWeight)
                    seen = seen or 8
                }
                4 -> {
                    baselineTextAlign = dec.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        VerticalAlign.Companion.serializer(),
                        baselineTextAlign
                    )
                    seen = seen or 16
                }
                5 -> {
                    fontStyle = dec.decodeNullableSerializableElement(descriptor, 5, FontStyle.Companion.serializer(), fontStyle)
                    seen = seen or 32
                }
                6 -> {
                    textTransform = dec.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        TextTransform.serializer(),
                        textTransform
                    )
                    seen = seen or 64
                }
                7 -> {
                    letterSpacing = dec.decodeNullableSerializableElement(descriptor, 7, Float.serializer(), letterSpacing)
                    seen = seen or 128
                }
                8 -> {
                    textDecoration = dec.decodeNullableSerializableElement(
                        descriptor,
                        8,
                        TextDecoration.serializer(),
                        textDecoration
                    )
                    seen = seen or 256
                }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // Each cast matches the serializer used for that index, e.g. index 1 was read with
        // Float.serializer(), so fontSize as Float? holds; properties never seen pass null.
        return InlineTextStylingProperties(textColor as ThemeColor?,
            fontSize as Float?,
            fontFamily as String?,
            fontWeight as FontWeight?,
            baselineTextAlign as VerticalAlign?,
            fontStyle as FontStyle?,
            textTransform as TextTransform?,
            letterSpacing as Float?,
            textDecoration as TextDecoration?
        )
    }
    /**
     * Writes the elements in index order between beginStructure and endStructure, skipping each
     * null property unless the format requests defaults.
     */
    override fun serialize(encoder: Encoder, value: InlineTextStylingProperties) {
        val descriptor: SerialDescriptor = this.descriptor
        val it: CompositeEncoder = encoder.beginStructure(descriptor)
        // The same pattern repeats for all nine properties: e.g. with fontSize null and default
        // encoding off, index 1 is left out of the output, while a set textColor is written
        // through ThemeColorSerializer.
        if (it.shouldEncodeElementDefault(descriptor, 0) || value.textColor !== null) {
            it.encodeNullableSerializableElement(
                descriptor,
                0,
                ThemeColorSerializer,
                value.textColor
            )
        }
        if (it.shouldEncodeElementDefault(descriptor, 1) || value.fontSize !== null) {
            it.encodeNullableSerializableElement(descriptor, 1, Float.serializer(), value.fontSize)
        }
        if (it.shouldEncodeElementDefault(descriptor, 2) || value.fontFamily !== null) {
            it.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.fontFamily)
        }
        if (it.shouldEncodeElementDefault(descriptor, 3) || value.fontWeight !== null) {
            it.encodeNullableSerializableElement(
                descriptor,
                3,
                FontWeight.Companion.serializer(),
                value.fontWeight
            )
        }
        if (it.shouldEncodeElementDefault(descriptor, 4) || value.baselineTextAlign !== null) {
            it.encodeNullableSerializableElement(
                descriptor,
                4,
                VerticalAlign.Companion.serializer(),
                value.baselineTextAlign
            )
        }
        if (it.shouldEncodeElementDefault(descriptor, 5) || value.fontStyle !== null) {
            it.encodeNullableSerializableElement(
                descriptor,
                5,
                FontStyle.Companion.serializer(),
                value.fontStyle
            )
        }
        if (it.shouldEncodeElementDefault(descriptor, 6) || value.textTransform !== null) {
            it.encodeNullableSerializableElement(
                descriptor,
                6,
                TextTransform.serializer(),
                value.textTransform
            )
        }
        if (it.shouldEncodeElementDefault(descriptor, 7) || value.letterSpacing !== null) {
            it.encodeNullableSerializableElement(
                descriptor,
                7,
                Float.serializer(),
                value.letterSpacing
            )
        }
        if (it.shouldEncodeElementDefault(descriptor, 8) || value.textDecoration !== null) {
            it.encodeNullableSerializableElement(
                descriptor,
                8,
                TextDecoration.serializer(),
                value.textDecoration
            )
        }
        // Closes the structure; every element write above must come before this call.
        it.endStructure(descriptor)
    }
    /**
     * The type is not generic, so the inherited default is used.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}

/*
 * Converts TextStylingProperties to and from a structure of twelve elements, each optional and
 * nullable. The descriptor assigns indices 0 to 11. serialize writes each non-null property under
 * its index, and writes a null one only when the format asks for defaults. deserialize fills one
 * local per index, then passes all twelve positionally to the constructor, and childSerializers
 * must list serializers in that same index order. Several elements share a type, so a wrong index
 * would move a value into another property without any type error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object TextStylingPropertiesSerializer : GeneratedSerializer<TextStylingProperties> {
    /**
     * The order of the addElement calls defines indices 0 to 11, and serialize, deserialize and
     * childSerializers all rely on it.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.TextStylingProperties", this, 12)
            .apply {
                // Every element is optional, so an empty object decodes with every local still
                // null and seenMask equal to 0.
                addElement("textColor", true)
                // fontSize, lineHeight and letterSpacing, at indices 1, 4 and 9, all use
                // Float.serializer(), so swapping any two of these names here leaves every call
                // still type-correct while the keys map to different properties.
                addElement("fontSize", true)
                addElement("fontFamily", true)
                addElement("fontWeight", true)
                addElement("lineHeight", true)
                addElement("horizontalTextAlign", true)
                addElement("baselineTextAlign", true)
                addElement("fontStyle", true)
                addElement("textTransform", true)
                addElement("letterSpacing", true)
                addElement("textDecoration", true)
                addElement("lineLimit", true)
            }

    override fun serialize(encoder: Encoder, value: TextStylingProperties) {
        // Example: with only fontSize set to 14f and defaults not requested, only the index 1
        // branch writes anything, and the JSON output is {"fontSize":14.0}.
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.textColor != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                ThemeColorSerializer,
                value.textColor
            )
        }
        // fontSize is written as a Float. A null fontSize is written only when
        // shouldEncodeElementDefault returns true, and decoding then sees an explicit null at
        // index 1.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.fontSize != null) {
            output.encodeNullableSerializableElement(descriptor, 1, Float.serializer(), value.fontSize)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.fontFamily != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.fontFamily)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.fontWeight != null) {
            // fontWeight, horizontalTextAlign, baselineTextAlign and fontStyle take serializers
            // from their companions, while textTransform and textDecoration call serializer() on
            // the type. Each call matches its entry in childSerializers.
            output.encodeNullableSerializableElement(descriptor, 3, FontWeight.Companion.serializer(), value.fontWeight)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.lineHeight != null) {
            output.encodeNullableSerializableElement(descriptor, 4, Float.serializer(), value.lineHeight)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.horizontalTextAlign != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                5,
                TextAlign.Companion.serializer(),
                value.horizontalTextAlign
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.baselineTextAlign != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                6,
                VerticalAlign.Companion.serializer(),
                value.baselineTextAlign
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.fontStyle != null) {
            output.encodeNullableSerializableElement(descriptor, 7, FontStyle.Companion.serializer(), value.fontStyle)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.textTransform != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                8,
                TextTransform.serializer(),
                value.textTransform
            )
        }
        // letterSpacing is the third Float element, at index 9, so moving its branch to another
        // Float index would still compile.
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.letterSpacing != null) {
            output.encodeNullableSerializableElement(descriptor, 9, Float.serializer(), value.letterSpacing)
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.textDecoration != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                10,
                TextDecoration.serializer(),
                value.textDecoration
            )
        }
        // lineLimit at index 11 is the only Int element, and it is the last branch before
        // endStructure closes the structure.
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.lineLimit != null) {
            output.encodeNullableSerializableElement(descriptor, 11, Int.serializer(), value.lineLimit)
        }
        output.endStructure(descriptor)
    }

    /**
     * Decodes into twelve nullable locals, one per index, then builds the instance. No presence
     * check is made, because no element is required.
     */
    override fun deserialize(decoder: Decoder): TextStylingProperties {
        var seenMask = 0
        var textColor: ThemeColor? = null
        var fontSize: Float? = null
        var fontFamily: String? = null
        var fontWeight: FontWeight? = null
        var lineHeight: Float? = null
        var horizontalTextAlign: TextAlign? = null
        var baselineTextAlign: VerticalAlign? = null
        var fontStyle: FontStyle? = null
        var textTransform: TextTransform? = null
        var letterSpacing: Float? = null
        var textDecoration: TextDecoration? = null
        var lineLimit: Int? = null
        val input = decoder.beginStructure(descriptor)
        var readNext: Boolean
        // The loop ends only on DECODE_DONE. Each known index sets readNext back to true, and an
        // index outside 0 to 11 throws UnknownFieldException before endStructure is reached.
        do {
            val index = input.decodeElementIndex(descriptor)
            readNext = false
            when (index) {
                CompositeDecoder.DECODE_DONE -> {} // end of structure
                0 -> {
                    // The current local is passed as the previous value and then reassigned, so a
                    // key sent twice keeps its last decoded value.
                    textColor =
                        input.decodeNullableSerializableElement(descriptor, 0, ThemeColorSerializer, textColor) as ThemeColor?
                    seenMask = seenMask or 0x1
                    readNext = true
                }
                1 -> {
                    fontSize = input.decodeNullableSerializableElement(descriptor, 1, Float.serializer(), fontSize) as Float?
                    seenMask = seenMask or 0x2
                    readNext = true
                }
                2 -> {
                    fontFamily = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), fontFamily) as String?
                    seenMask = seenMask or 0x4
                    readNext = true
                }
                3 -> {
                    // The cast after each decode turns the library's return value back into the
                    // local's nullable type.
                    fontWeight =
                        input.decodeNullableSerializableElement(descriptor, 3, FontWeight.Companion.serializer(), fontWeight) as FontWeight?
                    seenMask = seenMask or 0x8
                    readNext = true
                }
                4 -> {
                    lineHeight = input.decodeNullableSerializableElement(descriptor, 4, Float.serializer(), lineHeight) as Float?
                    seenMask = seenMask or 0x10
                    readNext = true
                }
                5 -> {
                    horizontalTextAlign =
                        input.decodeNullableSerializableElement(descriptor, 5, TextAlign.Companion.serializer(), horizontalTextAlign) as TextAlign?
                    seenMask = seenMask or 0x20
                    readNext = true
                }
                6 -> {
                    // baselineTextAlign is typed VerticalAlign, not TextAlign, so its encoded
                    // values come from VerticalAlign's companion serializer.
                    baselineTextAlign =
                        input.decodeNullableSerializableElement(descriptor, 6, VerticalAlign.Companion.serializer(), baselineTextAlign) as VerticalAlign?
                    seenMask = seenMask or 0x40
                    readNext = true
                }
                7 -> {
                    fontStyle =
                        input.decodeNullableSerializableElement(descriptor, 7, FontStyle.Companion.serializer(), fontStyle) as FontStyle?
                    seenMask = seenMask or 0x80
                    readNext = true
                }
                8 -> {
                    textTransform =
                        input.decodeNullableSerializableElement(descriptor, 8, TextTransform.serializer(), textTransform) as TextTransform?
                    seenMask = seenMask or 0x100
                    readNext = true
                }
                9 -> {
                    letterSpacing = input.decodeNullableSerializableElement(descriptor, 9, Float.serializer(), letterSpacing) as Float?
                    seenMask = seenMask or 0x200
                    readNext = true
                }
                10 -> {
                    textDecoration =
                        input.decodeNullableSerializableElement(descriptor, 10, TextDecoration.serializer(), textDecoration) as TextDecoration?
                    seenMask = seenMask or 0x400
                    readNext = true
                }
                11 -> {
                    // After the cast lineLimit is Int?, and both a null here and an absent key
                    // give a null lineLimit.
                    lineLimit = input.decodeNullableSerializableElement(descriptor, 11, Int.serializer(), lineLimit) as Int?
                    seenMask = seenMask or 0x800
                    readNext = true
                }
                else -> throw UnknownFieldException(index)
            }
        } while (readNext)
        // endStructure runs once the loop has seen DECODE_DONE, before the instance is built from
        // the locals.
        input.endStructure(descriptor)
        // seenMask packs presence as bit i for element i. With fontSize (0x2) and lineLimit (0x800)
        // present it is 0x802. The mask tells a key sent as null apart from one never sent.
        return TextStylingProperties(textColor,
            fontSize,
            fontFamily,
            fontWeight,
            lineHeight,
            horizontalTextAlign,
            baselineTextAlign,
            fontStyle,
            textTransform,
            letterSpacing,
            textDecoration,
            lineLimit
        )
    }

    /**
     * Returns the interface default because TextStylingProperties takes no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    /**
     * Twelve nullable entries in index order, with ThemeColorSerializer for textColor first, the
     * Int serializer for lineLimit last, and Float at indices 1, 4 and 9.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            ThemeColorSerializer.nullable,
            Float.serializer().nullable,
            String.serializer().nullable,
            FontWeight.Companion.serializer().nullable,
            Float.serializer().nullable,
            TextAlign.Companion.serializer().nullable,
            VerticalAlign.Companion.serializer().nullable,
            FontStyle.Companion.serializer().nullable,
            TextTransform.serializer().nullable,
            Float.serializer().nullable,
            TextDecoration.serializer().nullable,
            Int.serializer().nullable
        )
    }
}

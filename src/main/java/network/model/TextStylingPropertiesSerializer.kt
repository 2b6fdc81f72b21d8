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

/**
 * Reads and writes TextStylingProperties as twelve optional elements. Each field's index is fixed
 * by the order of the addElement calls and must agree with serialize, the decode branches and
 * childSerializers.
 */
object TextStylingPropertiesSerializer : GeneratedSerializer<TextStylingProperties> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.TextStylingProperties", this, 12)
            .apply {
                // Every element is optional, so an empty object decodes with every local still
                // null and seen0 equal to 0.
                addElement("textColor", true)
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
        val output = encoder.beginStructure(descriptor)
        // Every field below follows one rule: a null value is skipped unless the format requests
        // defaults, so output carries only the keys that are set.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.textColor != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                ThemeColorSerializer,
                value.textColor
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.fontSize != null) {
            // fontSize, lineHeight and letterSpacing share the Float serializer. Swapping their
            // indices would still compile but would move values between fields.
            output.encodeNullableSerializableElement(descriptor, 1, Float.serializer(), value.fontSize)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.fontFamily != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.fontFamily)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.fontWeight != null) {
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
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.lineLimit != null) {
            output.encodeNullableSerializableElement(descriptor, 11, Int.serializer(), value.lineLimit)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): TextStylingProperties {
        var seen0 = 0
        var local0: ThemeColor? = null
        var local1: Float? = null
        var local2: String? = null
        var local3: FontWeight? = null
        var local4: Float? = null
        var local5: TextAlign? = null
        var local6: VerticalAlign? = null
        var local7: FontStyle? = null
        var local8: TextTransform? = null
        var local9: Float? = null
        var local10: TextDecoration? = null
        var local11: Int? = null
        // Each local starts null and changes only when its key appears. A repeated key passes the
        // earlier value back in as the previous value, and the later result replaces it.
        val input = decoder.beginStructure(descriptor)
        var input_loop1_loopBody: Boolean
        do {
            // The loop runs until decodeElementIndex returns -1. Any index outside 0..11,
            // including a negative code other than -1, throws UnknownFieldException.
            val input_loop1_index = input.decodeElementIndex(descriptor)
            input_loop1_loopBody = false
            when (input_loop1_index) {
                CompositeDecoder.DECODE_DONE -> {} // end of structure
                0 -> {
                    local0 =
                        input.decodeNullableSerializableElement(descriptor, 0, ThemeColorSerializer, local0) as ThemeColor?
                    seen0 = seen0 or 0x1
                    input_loop1_loopBody = true
                }
                1 -> {
                    // The casts are to nullable types because a key sent as null yields null here.
                    local1 = input.decodeNullableSerializableElement(descriptor, 1, Float.serializer(), local1) as Float?
                    seen0 = seen0 or 0x2
                    input_loop1_loopBody = true
                }
                2 -> {
                    local2 = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), local2) as String?
                    seen0 = seen0 or 0x4
                    input_loop1_loopBody = true
                }
                3 -> {
                    local3 =
                        input.decodeNullableSerializableElement(descriptor, 3, FontWeight.Companion.serializer(), local3) as FontWeight?
                    seen0 = seen0 or 0x8
                    input_loop1_loopBody = true
                }
                4 -> {
                    local4 = input.decodeNullableSerializableElement(descriptor, 4, Float.serializer(), local4) as Float?
                    seen0 = seen0 or 0x10
                    input_loop1_loopBody = true
                }
                5 -> {
                    local5 =
                        input.decodeNullableSerializableElement(descriptor, 5, TextAlign.Companion.serializer(), local5) as TextAlign?
                    seen0 = seen0 or 0x20
                    input_loop1_loopBody = true
                }
                6 -> {
                    local6 =
                        input.decodeNullableSerializableElement(descriptor, 6, VerticalAlign.Companion.serializer(), local6) as VerticalAlign?
                    seen0 = seen0 or 0x40
                    input_loop1_loopBody = true
                }
                7 -> {
                    local7 =
                        input.decodeNullableSerializableElement(descriptor, 7, FontStyle.Companion.serializer(), local7) as FontStyle?
                    seen0 = seen0 or 0x80
                    input_loop1_loopBody = true
                }
                8 -> {
                    local8 =
                        input.decodeNullableSerializableElement(descriptor, 8, TextTransform.serializer(), local8) as TextTransform?
                    seen0 = seen0 or 0x100
                    input_loop1_loopBody = true
                }
                9 -> {
                    local9 = input.decodeNullableSerializableElement(descriptor, 9, Float.serializer(), local9) as Float?
                    seen0 = seen0 or 0x200
                    input_loop1_loopBody = true
                }
                10 -> {
                    local10 =
                        input.decodeNullableSerializableElement(descriptor, 10, TextDecoration.serializer(), local10) as TextDecoration?
                    seen0 = seen0 or 0x400
                    input_loop1_loopBody = true
                }
                11 -> {
                    local11 = input.decodeNullableSerializableElement(descriptor, 11, Int.serializer(), local11) as Int?
                    seen0 = seen0 or 0x800
                    input_loop1_loopBody = true
                }
                else -> throw UnknownFieldException(input_loop1_index)
            }
        } while (input_loop1_loopBody)
        // endStructure runs once, after the loop, to close the whole object.
        input.endStructure(descriptor)
        // seen0 packs presence as bit i for element i. With fontSize (0x2) and lineLimit (0x800)
        // present it is 0x802. The mask tells a key sent as null apart from one never sent.
        return TextStylingProperties(local0,
            local1,
            local2,
            local3,
            local4,
            local5,
            local6,
            local7,
            local8,
            local9,
            local10,
            local11
        )
    }

    /**
     * There are no type parameters, so the inherited empty default is kept.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    /**
     * Order and nullability must match the descriptor: twelve nullable serializers, one per
     * element index.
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

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * All four border fields are optional and nullable.
 */
@OptIn(InternalSerializationApi::class)
internal object BorderStylingPropertiesSerializer : GeneratedSerializer<BorderStylingProperties> {
    /**
     * The order must match descriptor indices 0 to 3.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Float.serializer().nullable,
        ThemeColorSerializer.nullable,
        String.serializer().nullable,
        BorderStyle.Companion.serializer().nullable
    )

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.BorderStylingProperties", this, 4).apply {
            // borderWidth is decoded as a String, unlike borderRadius, which is a Float.
            addElement("borderRadius", true)
            addElement("borderColor", true)
            addElement("borderWidth", true)
            addElement("borderStyle", true)
        }
    /**
     * A field missing from the input stays null here, and its bit stays clear in the mask.
     */
    override fun deserialize(decoder: Decoder): BorderStylingProperties {
        var local0: Float? = null
        var local1: ThemeColor? = null
        var local2: String? = null
        var local3: BorderStyle? = null
        var bitMask0 = 0
        decoder.decodeStructure(descriptor) {
            var readFieldsBitMask0 = 0
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        local0 = decodeNullableSerializableElement(descriptor, 0, Float.serializer(), local0)
                        // The bits are borderRadius 0x1, borderColor 0x2, borderWidth 0x4 and
                        // borderStyle 0x8. Reading all four gives 0xF.
                        readFieldsBitMask0 = readFieldsBitMask0 or 0x1
                    }
                    1 -> {
                        local1 = decodeNullableSerializableElement(descriptor, 1, ThemeColorSerializer, local1)
                        readFieldsBitMask0 = readFieldsBitMask0 or 0x2
                    }
                    2 -> {
                        local2 = decodeNullableSerializableElement(descriptor, 2, String.serializer(), local2)
                        readFieldsBitMask0 = readFieldsBitMask0 or 0x4
                    }
                    3 -> {
                        local3 = decodeNullableSerializableElement(descriptor, 3, BorderStyle.Companion.serializer(), local3)
                        readFieldsBitMask0 = readFieldsBitMask0 or 0x8
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
            bitMask0 = readFieldsBitMask0
        }
        // The mask records which fields were present, even when the value read was null.
        return BorderStylingProperties(local0, local1, local2, local3)
    }

    override fun serialize(encoder: Encoder, value: BorderStylingProperties) {
        val output = encoder.beginStructure(descriptor)
        val local0 = Float.serializer()
        val local1 = value.borderRadius
        val local2 = ThemeColorSerializer
        val local3 = value.borderColor
        val local4 = String.serializer()
        val local5 = value.borderWidth
        val local6 = BorderStyle.Companion.serializer()
        val local7 = value.borderStyle
        // Each field is skipped when null unless the encoder writes defaults, so an all-null value
        // encodes as an empty structure.
        if (output.shouldEncodeElementDefault(descriptor, 0) || local1 != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                local0,
                local1
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || local3 != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                1,
                local2,
                local3
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || local5 != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                2,
                local4,
                local5
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || local7 != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                3,
                local6,
                local7
            )
        }
        output.endStructure(descriptor)
    }
}

/*
 * Converts BorderStylingProperties to and from any kotlinx.serialization format as a four-field
 * structure whose fields are all nullable and optional. The descriptor, childSerializers and the
 * index branches in deserialize and serialize share one index order: 0 borderRadius, 1
 * borderColor, 2 borderWidth, 3 borderStyle. Adding or reordering a field therefore means changing
 * all four places together. Decoding starts every field at null and fills only those the input
 * names, while encoding skips null fields unless the format asks for defaults.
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
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object BorderStylingPropertiesSerializer : GeneratedSerializer<BorderStylingProperties> {
    /**
     * Child serializers are listed in element-index order, and each is wrapped in nullable to
     * match the nullable property types, so this array has to line up with the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Float.serializer().nullable,
        ThemeColorSerializer.nullable,
        String.serializer().nullable,
        BorderStyle.Companion.serializer().nullable
    )

    /**
     * The trailing 4 is the element count and must equal the number of addElement calls; passing
     * true marks each element optional, so a missing key does not fail decoding.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.BorderStylingProperties", this, 4).apply {
            addElement("borderRadius", true)
            addElement("borderColor", true)
            addElement("borderWidth", true)
            addElement("borderStyle", true)
        }
    override fun deserialize(decoder: Decoder): BorderStylingProperties {
        var borderRadius: Float? = null
        var borderColor: ThemeColor? = null
        var borderWidth: String? = null
        var borderStyle: BorderStyle? = null
        // Collects one bit per field read (0x1 through 0x8). Every field is optional, so no field
        // is checked against it after decoding.
        var seenMask = 0
        decoder.decodeStructure(descriptor) {
            var readFieldsMask = 0
            loop@ while (true) {
                // decodeElementIndex returns indexes in input order, not declaration order.
                // DECODE_DONE ends the structure, and any other unmatched index, including the
                // decoder's unknown-name marker, throws UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        borderRadius = decodeNullableSerializableElement(descriptor, 0, Float.serializer(), borderRadius)
                        readFieldsMask = readFieldsMask or 0x1
                    }
                    1 -> {
                        borderColor = decodeNullableSerializableElement(descriptor, 1, ThemeColorSerializer, borderColor)
                        readFieldsMask = readFieldsMask or 0x2
                    }
                    2 -> {
                        borderWidth = decodeNullableSerializableElement(descriptor, 2, String.serializer(), borderWidth)
                        readFieldsMask = readFieldsMask or 0x4
                    }
                    3 -> {
                        borderStyle = decodeNullableSerializableElement(descriptor, 3, BorderStyle.Companion.serializer(), borderStyle)
                        readFieldsMask = readFieldsMask or 0x8
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
            seenMask = readFieldsMask
        }
        // Fields absent from the input reach the constructor as null; for example, input holding
        // only borderWidth "2px" yields null for borderRadius, borderColor and borderStyle.
        return BorderStylingProperties(borderRadius, borderColor, borderWidth, borderStyle)
    }

    override fun serialize(encoder: Encoder, value: BorderStylingProperties) {
        val output = encoder.beginStructure(descriptor)
        val borderRadiusSerializer = Float.serializer()
        val borderRadius = value.borderRadius
        val borderColorSerializer = ThemeColorSerializer
        val borderColor = value.borderColor
        val borderWidthSerializer = String.serializer()
        val borderWidth = value.borderWidth
        val borderStyleSerializer = BorderStyle.Companion.serializer()
        val borderStyle = value.borderStyle
        // A field is written if the format opts in to encoding defaults or the value is non-null;
        // with default JSON settings a null borderRadius is left out, while 4.0f is written as
        // "borderRadius": 4.0.
        if (output.shouldEncodeElementDefault(descriptor, 0) || borderRadius != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                borderRadiusSerializer,
                borderRadius
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || borderColor != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                1,
                borderColorSerializer,
                borderColor
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || borderWidth != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                2,
                borderWidthSerializer,
                borderWidth
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || borderStyle != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                3,
                borderStyleSerializer,
                borderStyle
            )
        }
        // endStructure must follow the last element so the format can close the object.
        output.endStructure(descriptor)
    }
}

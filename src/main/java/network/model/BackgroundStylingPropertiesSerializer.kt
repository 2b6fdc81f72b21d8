/*
 * Converts BackgroundStylingProperties to and from any kotlinx.serialization format as a structure
 * with two elements: backgroundColor at index 0, handled by ThemeColorSerializer, and
 * backgroundImage at index 1, handled by BackgroundImageSerializer. The descriptor fixes those
 * indices, and serialize and deserialize address elements by them. childSerializers lists the
 * element serializers in the same order, so all three must change together. Both elements are
 * optional and nullable, so an empty structure decodes to an instance with both properties null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object BackgroundStylingPropertiesSerializer : GeneratedSerializer<BackgroundStylingProperties> {
    /**
     * The descriptor is given this object so it can take element descriptors from childSerializers
     * by index. The true flag marks each element optional, so a missing key is accepted when
     * decoding.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.BackgroundStylingProperties", this, 2)
            .apply {
                addElement("backgroundColor", true)
                addElement("backgroundImage", true)
            }

    override fun serialize(encoder: Encoder, value: BackgroundStylingProperties) {
        val output = encoder.beginStructure(descriptor)
        // A null property is written only when the format asks for default values. With JSON's
        // encodeDefaults off, a null backgroundColor leaves the key out entirely.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.backgroundColor != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                ThemeColorSerializer,
                value.backgroundColor
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.backgroundImage != null) {
            output.encodeNullableSerializableElement(descriptor, 1, BackgroundImageSerializer, value.backgroundImage)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): BackgroundStylingProperties {
        var seenMask = 0
        var backgroundColor: ThemeColor? = null
        var backgroundImage: BackgroundImage? = null
        val input = decoder.beginStructure(descriptor)
        var readNext: Boolean
        // readNext is reset to false on every pass and set back to true only after an element is
        // read. DECODE_DONE therefore ends the loop, and any index not listed throws
        // UnknownFieldException.
        do {
            val index = input.decodeElementIndex(descriptor)
            readNext = false
            when (index) {
                CompositeDecoder.DECODE_DONE -> {} // end of structure
                0 -> {
                    backgroundColor = input.decodeNullableSerializableElement(descriptor, 0, ThemeColorSerializer, backgroundColor) as ThemeColor?
                    seenMask = seenMask or 0x1
                    readNext = true
                }
                1 -> {
                    backgroundImage = input.decodeNullableSerializableElement(descriptor, 1, BackgroundImageSerializer, backgroundImage) as BackgroundImage?
                    seenMask = seenMask or 0x2
                    readNext = true
                }
                else -> throw UnknownFieldException(index)
            }
        } while (readNext)
        input.endStructure(descriptor)
        // Bit 0x1 marks backgroundColor seen and 0x2 marks backgroundImage. Both keys present
        // gives seenMask = 0x3, even when their values are null.
        return BackgroundStylingProperties(backgroundColor, backgroundImage)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            ThemeColorSerializer.nullable,
            BackgroundImageSerializer.nullable
        )
    }
}

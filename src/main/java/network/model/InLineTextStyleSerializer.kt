/*
 * Serializes InLineTextStyle as a structure with one required element, "text", whose content is
 * handled by InlineTextStylingPropertiesSerializer. Decoding reads fields by index until
 * DECODE_DONE and builds the style after the structure ends. Encoding writes the single field
 * back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object InLineTextStyleSerializer : GeneratedSerializer<InLineTextStyle> {
    /**
     * This fully qualified serial name is what formats see for this type.
     */
    override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor("com.raltetia.network.model.InLineTextStyle",
        this, 1) {
        init {
            addElement("text", false)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( InlineTextStylingPropertiesSerializer )

    override fun deserialize(decoder: Decoder): InLineTextStyle {
        var input = decoder.beginStructure(descriptor)
        var text: InlineTextStylingProperties? = null

        loop@ while (true) {
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> text = input.decodeSerializableElement(
                    descriptor, 0, InlineTextStylingPropertiesSerializer,  text)

                else -> throw UnknownFieldException(i)
            }
        }

        input.endStructure(descriptor)
        // When "text" never appears, the local stays null and the !! throws NullPointerException
        // rather than a missing-field serialization error.
        return InLineTextStyle(text!!)
    }
    override fun serialize(encoder: Encoder, value: InLineTextStyle) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(
            descriptor, 0, InlineTextStylingPropertiesSerializer,  value.text)

        output.endStructure(descriptor)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

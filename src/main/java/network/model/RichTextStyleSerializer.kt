/*
 * Serializes RichTextStyle as a structure of five optional, nullable styling groups at indices 0
 * to 4: dimension, flexChild, spacing, background and text. Each group goes through its own
 * styling serializer. serialize skips a null group unless the format asks for defaults.
 * deserialize reads groups in whatever order the decoder yields them until DECODE_DONE and leaves
 * unread ones null. The descriptor, the write and read branches, childSerializers and the
 * positional constructor call must all list the groups in this same order.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object RichTextStyleSerializer : GeneratedSerializer<RichTextStyle> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.RichTextStyle", RichTextStyleSerializer, 5).
            apply {
        addElement("dimension", true)
        addElement("flexChild", true)
        addElement("spacing", true)
        addElement("background", true)
        addElement("text", true)
    }

    override fun serialize(encoder: Encoder, value: RichTextStyle) {
        val output = encoder.beginStructure(descriptor)
        // Example: a style with only text set, under a format that does not encode defaults,
        // writes just element 4 and leaves out indices 0 to 3.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.dimension != null) {
            output.encodeNullableSerializableElement(descriptor, 0, DimensionStylingPropertiesSerializer, value.dimension)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.flexChild != null) {
            output.encodeNullableSerializableElement(descriptor, 1, FlexChildStylingPropertiesSerializer, value.flexChild)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.spacing != null) {
            output.encodeNullableSerializableElement(descriptor, 2, SpacingStylingPropertiesSerializer, value.spacing)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.background != null) {
            output.encodeNullableSerializableElement(descriptor, 3, BackgroundStylingPropertiesSerializer, value.background)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.text != null) {
            output.encodeNullableSerializableElement(descriptor, 4, TextStylingPropertiesSerializer, value.text)
        }

        // endStructure runs after all five checks, even when none of them wrote anything, so an
        // all-null style still yields an empty structure.
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): RichTextStyle {
        val input = decoder.beginStructure(descriptor)
        // Each local starts at null, the declared default, so a group missing from the input is
        // null in the result.
        var dimension: DimensionStylingProperties? = null
        var flexChild: FlexChildStylingProperties? = null
        var spacing: SpacingStylingProperties? = null
        var background: BackgroundStylingProperties? = null
        var text: TextStylingProperties? = null
        mainLoop@ while (true) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@mainLoop
                0 -> dimension = input.decodeNullableSerializableElement(descriptor, idx, DimensionStylingPropertiesSerializer, dimension)
                1 -> flexChild = input.decodeNullableSerializableElement(descriptor, idx, FlexChildStylingPropertiesSerializer, flexChild)
                2 -> spacing = input.decodeNullableSerializableElement(descriptor, idx, SpacingStylingPropertiesSerializer, spacing)
                3 -> background = input.decodeNullableSerializableElement(descriptor, idx, BackgroundStylingPropertiesSerializer, background)
                // Passing the previous text value lets the decoder see the earlier copy if the
                // input repeats the element.
                4 -> text = input.decodeNullableSerializableElement(descriptor, idx, TextStylingPropertiesSerializer, text)
                else -> throw UnknownFieldException(idx)
            }
        }
        input.endStructure(descriptor)
        return RichTextStyle(dimension, flexChild, spacing, background, text)
    }

    /**
     * Each entry is the nullable form of that element's serializer, one per descriptor index in
     * order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(DimensionStylingPropertiesSerializer.nullable, FlexChildStylingPropertiesSerializer.nullable, SpacingStylingPropertiesSerializer.nullable, BackgroundStylingPropertiesSerializer.nullable, TextStylingPropertiesSerializer.nullable)
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

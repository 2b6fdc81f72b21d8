/*
 * Reads and writes a SlideStateTriggerThumbStyles as a structure of six optional styling fields,
 * each identified by a fixed index. The descriptor names the fields, and childSerializers gives
 * their serializers in the same order. deserialize collects fields in the order the decoder
 * reports them and then builds the object with named arguments. serialize writes each field back
 * under the same index, skipping nulls unless defaults are requested. The suppression and opt-in
 * annotations give access to the library's internal GeneratedSerializer and
 * PluginGeneratedSerialDescriptor.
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

object SlideStateTriggerThumbStylesSerializer : GeneratedSerializer<SlideStateTriggerThumbStyles> {
    /**
     * Indexes 0 to 5 follow this order: text, background, border, dimension, flexChild, spacing.
     * Every branch in deserialize and every encode call uses these same numbers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.SlideStateTriggerThumbStyles", this, 6).apply {
            addElement("text", isOptional = true)
            addElement("background", isOptional = true)
            addElement("border", isOptional = true)
            addElement("dimension", isOptional = true)
            addElement("flexChild", isOptional = true)
            addElement("spacing", isOptional = true)
        }

    /**
     * Kept in descriptor order because the descriptor reads each element's descriptor from this
     * array; swapping two entries would pair those fields with the wrong descriptors.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            TextStylingPropertiesSerializer.nullable,
            BackgroundStylingPropertiesSerializer.nullable,
            BorderStylingPropertiesSerializer.nullable,
            DimensionStylingPropertiesSerializer.nullable,
            FlexChildStylingPropertiesSerializer.nullable,
            SpacingStylingPropertiesSerializer.nullable
        )

    override fun deserialize(decoder: Decoder): SlideStateTriggerThumbStyles =
        decoder.decodeStructure(descriptor) {
            // Each field starts null, so any key missing from the input stays null in the result.
            var text: TextStylingProperties? = null
            var background: BackgroundStylingProperties? = null
            var border: BorderStylingProperties? = null
            var dimension: DimensionStylingProperties? = null
            var flexChild: FlexChildStylingProperties? = null
            var spacing: SpacingStylingProperties? = null

            // Indexes arrive in input order, which need not match the descriptor; the loop ends
            // only on DECODE_DONE, and any index outside 0 to 5 throws UnknownFieldException.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> text = decodeNullableSerializableElement(descriptor, index, TextStylingPropertiesSerializer, text)
                    // If a key repeats, it is decoded again with the earlier value passed as the
                    // previous value.
                    1 -> background =
                        decodeNullableSerializableElement(descriptor, index, BackgroundStylingPropertiesSerializer, background)

                    2 -> border = decodeNullableSerializableElement(descriptor, index, BorderStylingPropertiesSerializer, border)
                    3 -> dimension =
                        decodeNullableSerializableElement(descriptor, index, DimensionStylingPropertiesSerializer, dimension)

                    4 -> flexChild = decodeNullableSerializableElement(descriptor, index, FlexChildStylingPropertiesSerializer, flexChild)
                    5 -> spacing = decodeNullableSerializableElement(descriptor, index, SpacingStylingPropertiesSerializer, spacing)
                    else -> throw UnknownFieldException(index)
                }
            }

            // Named arguments bind each local to its matching constructor parameter whatever the
            // parameter order is.
            SlideStateTriggerThumbStyles(
                text = text,
                background = background,
                border = border,
                dimension = dimension,
                flexChild = flexChild,
                spacing = spacing
            )
        }

    override fun serialize(encoder: Encoder, value: SlideStateTriggerThumbStyles) {
        encoder.encodeStructure(descriptor) {
            // Each field is written only when non-null or when the format asks for defaults.
            // Example with Json's default settings: a value with only spacing set encodes with the
            // single key spacing, and a value with all six null encodes as {}.
            if (shouldEncodeElementDefault(descriptor, 0) || value.text != null)
                encodeNullableSerializableElement(descriptor, 0, TextStylingPropertiesSerializer, value.text)
            if (shouldEncodeElementDefault(descriptor, 1) || value.background != null)
                encodeNullableSerializableElement(descriptor, 1, BackgroundStylingPropertiesSerializer, value.background)
            if (shouldEncodeElementDefault(descriptor, 2) || value.border != null)
                encodeNullableSerializableElement(descriptor, 2, BorderStylingPropertiesSerializer, value.border)
            if (shouldEncodeElementDefault(descriptor, 3) || value.dimension != null)
                encodeNullableSerializableElement(descriptor, 3, DimensionStylingPropertiesSerializer, value.dimension)
            if (shouldEncodeElementDefault(descriptor, 4) || value.flexChild != null)
                encodeNullableSerializableElement(descriptor, 4, FlexChildStylingPropertiesSerializer, value.flexChild)
            if (shouldEncodeElementDefault(descriptor, 5) || value.spacing != null)
                encodeNullableSerializableElement(descriptor, 5, SpacingStylingPropertiesSerializer, value.spacing)
        }
    }
}

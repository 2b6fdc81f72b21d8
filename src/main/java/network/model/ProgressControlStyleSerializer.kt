// PluginGeneratedSerialDescriptor and EMPTY_SERIALIZER_ARRAY are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Converts ProgressControlStyle to and from six optional, nullable styling groups: container,
 * background, border, dimension, flexChild and spacing, each handled by its own properties
 * serializer.
 */
internal object ProgressControlStyleSerializer : GeneratedSerializer<ProgressControlStyle> {
    /**
     * Every element is flagged optional, so input may omit any or all of them; an empty object
     * decodes to a style with all six groups null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.ProgressControlStyle", this, 6).apply {
        addElement("container", true)
        addElement("background", true)
        addElement("border", true)
        addElement("dimension", true)
        addElement("flexChild", true)
        addElement("spacing", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Each child serializer is wrapped in nullable, in the same index order as the descriptor,
        // so an explicit null is accepted for any group.
        return arrayOf(ContainerStylingPropertiesSerializer.nullable, BackgroundStylingPropertiesSerializer.nullable, BorderStylingPropertiesSerializer.nullable, DimensionStylingPropertiesSerializer.nullable, FlexChildStylingPropertiesSerializer.nullable, SpacingStylingPropertiesSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): ProgressControlStyle {
        var bitMask0 = 0
        // Each group starts as null and stays null unless its element appears in the input.
        var container = null as ContainerStylingProperties?
        var background = null as BackgroundStylingProperties?
        var border = null as BorderStylingProperties?
        var dimension = null as DimensionStylingProperties?
        var flexChild = null as FlexChildStylingProperties?
        var spacing = null as SpacingStylingProperties?
        val cInput: CompositeDecoder = decoder.beginStructure(descriptor)
        // Reads elements in whatever order the format gives until DECODE_DONE; an index above 5
        // throws UnknownFieldException.
        loop@ while (true) {
            when (val elementIndex: Int = cInput.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> { break@loop }
                0 -> {
                    // decodeNullableSerializableElement lets the input hold null for this group,
                    // and the earlier value is passed in in case the key repeats.
                    container = cInput.decodeNullableSerializableElement(descriptor, elementIndex, ContainerStylingPropertiesSerializer, container)
                    bitMask0 = bitMask0 or 0x1
                }
                1 -> {
                    background = cInput.decodeNullableSerializableElement(descriptor, elementIndex, BackgroundStylingPropertiesSerializer, background)
                    bitMask0 = bitMask0 or 0x2
                }
                2 -> {
                    border = cInput.decodeNullableSerializableElement(descriptor, elementIndex, BorderStylingPropertiesSerializer, border)
                    bitMask0 = bitMask0 or 0x4
                }
                3 -> {
                    dimension = cInput.decodeNullableSerializableElement(descriptor, elementIndex, DimensionStylingPropertiesSerializer, dimension)
                    bitMask0 = bitMask0 or 0x8
                }
                4 -> {
                    flexChild = cInput.decodeNullableSerializableElement(descriptor, elementIndex, FlexChildStylingPropertiesSerializer, flexChild)
                    bitMask0 = bitMask0 or 0x10
                }
                5 -> {
                    spacing = cInput.decodeNullableSerializableElement(descriptor, elementIndex, SpacingStylingPropertiesSerializer, spacing)
                    bitMask0 = bitMask0 or 0x20
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // No required-field check follows, because all six elements are optional and a null
        // starting value is a valid result.
        cInput.endStructure(descriptor)
        // Arguments are passed by position, in the descriptor's element order.
        return ProgressControlStyle(container, background, border, dimension, flexChild, spacing)
    }

    /**
     * Writes the six groups in index order, each behind the same default check.
     */
    override fun serialize(encoder: Encoder, value: ProgressControlStyle) {
        val cOutput: CompositeEncoder = encoder.beginStructure(descriptor)
        // A null group is skipped unless the format asks for defaults, and a non-null group is
        // written in every case; for example, a style with only border set writes a single
        // element, index 2.
        if (cOutput.shouldEncodeElementDefault(descriptor, 0) || value.container != null) cOutput.encodeNullableSerializableElement(descriptor, 0, ContainerStylingPropertiesSerializer, value.container)
        if (cOutput.shouldEncodeElementDefault(descriptor, 1) || value.background != null) cOutput.encodeNullableSerializableElement(descriptor, 1, BackgroundStylingPropertiesSerializer, value.background)
        if (cOutput.shouldEncodeElementDefault(descriptor, 2) || value.border != null) cOutput.encodeNullableSerializableElement(descriptor, 2, BorderStylingPropertiesSerializer, value.border)
        if (cOutput.shouldEncodeElementDefault(descriptor, 3) || value.dimension != null) cOutput.encodeNullableSerializableElement(descriptor, 3, DimensionStylingPropertiesSerializer, value.dimension)
        if (cOutput.shouldEncodeElementDefault(descriptor, 4) || value.flexChild != null) cOutput.encodeNullableSerializableElement(descriptor, 4, FlexChildStylingPropertiesSerializer, value.flexChild)
        if (cOutput.shouldEncodeElementDefault(descriptor, 5) || value.spacing != null) cOutput.encodeNullableSerializableElement(descriptor, 5, SpacingStylingPropertiesSerializer, value.spacing)
        cOutput.endStructure(descriptor)
    }

    /**
     * ProgressControlStyle takes no type-argument serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}

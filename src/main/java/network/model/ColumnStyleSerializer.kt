/*
 * Converts a ColumnStyle to and from a structure of six optional styling groups: container,
 * background, border, dimension, flexChild and spacing. The descriptor fixes each group's index, 0
 * to 5, and childSerializers lists the matching nullable serializers in the same order.
 * deserialize and serialize use those same indexes and serializers. Decoding leaves any absent
 * group as null, and encoding skips null groups unless the format asks for defaults to be written.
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

object ColumnStyleSerializer : GeneratedSerializer<ColumnStyle> {
    /**
     * true marks every element optional, so a ColumnStyle can be decoded from input that names
     * none of the six groups.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.ColumnStyle", ColumnStyleSerializer, 6).apply {
        addElement("container", true)
        addElement("background", true)
        addElement("border", true)
        addElement("dimension", true)
        addElement("flexChild", true)
        addElement("spacing", true)
    }
    /**
     * The order must match the descriptor's indexes; moving an entry would pair a group with
     * another group's serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ContainerStylingPropertiesSerializer.nullable,
        BackgroundStylingPropertiesSerializer.nullable,
        BorderStylingPropertiesSerializer.nullable,
        DimensionStylingPropertiesSerializer.nullable,
        FlexChildStylingPropertiesSerializer.nullable,
        SpacingStylingPropertiesSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): ColumnStyle {
        val descriptor = descriptor
        val input0 = decoder.beginStructure(descriptor)
        var container: ContainerStylingProperties? = null
        var background: BackgroundStylingProperties? = null
        var border: BorderStylingProperties? = null
        var dimension: DimensionStylingProperties? = null
        var flexChild: FlexChildStylingProperties? = null
        var spacing: SpacingStylingProperties? = null

        var running = true
        // bits0 gets one bit per element read, bit 0 for container through bit 5 for spacing;
        // because all six are optional, no missing-field check follows the loop.
        var bits0 = 0
        while (running) {
            // decodeElementIndex returns the next element's index in input order, so groups may
            // arrive in any order; it returns the DECODE_DONE marker when the structure ends.
            when (val input1 = input0.decodeElementIndex(descriptor)) {
                0 -> {
                    // The nullable variant accepts an explicit null, and the current value is
                    // passed in as the previous one for this element.
                    container = input0.decodeNullableSerializableElement(descriptor, 0, ContainerStylingPropertiesSerializer, container)
                    bits0 = bits0 or (1 shl 0)
                }
                1 -> {
                    background = input0.decodeNullableSerializableElement(descriptor, 1, BackgroundStylingPropertiesSerializer, background)
                    bits0 = bits0 or (1 shl 1)
                }
                2 -> {
                    border = input0.decodeNullableSerializableElement(descriptor, 2, BorderStylingPropertiesSerializer, border)
                    bits0 = bits0 or (1 shl 2)
                }
                3 -> {
                    dimension = input0.decodeNullableSerializableElement(descriptor, 3, DimensionStylingPropertiesSerializer, dimension)
                    bits0 = bits0 or (1 shl 3)
                }
                4 -> {
                    flexChild = input0.decodeNullableSerializableElement(descriptor, 4, FlexChildStylingPropertiesSerializer, flexChild)
                    bits0 = bits0 or (1 shl 4)
                }
                5 -> {
                    spacing = input0.decodeNullableSerializableElement(descriptor, 5, SpacingStylingPropertiesSerializer, spacing)
                    bits0 = bits0 or (1 shl 5)
                }
                // This ends the loop; any other index beyond 5 falls to the next branch and raises
                // UnknownFieldException.
                CompositeDecoder.DECODE_DONE -> running = false
                else -> throw UnknownFieldException(input1)
            }
        }
        // endStructure is called before the object is built so the decoder finishes reading the
        // structure first.
        input0.endStructure(descriptor)
        // Groups that were never seen keep their null initial values.
        return ColumnStyle(container, background, border, dimension, flexChild, spacing)
    }

    override fun serialize(encoder: Encoder, value: ColumnStyle) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Example: with container null and a format that does not encode defaults, both tests fail
        // and element 0 is left out; a non-null container is always written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.container != null) {
            output.encodeNullableSerializableElement(descriptor, 0, ContainerStylingPropertiesSerializer, value.container)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.background != null) {
            output.encodeNullableSerializableElement(descriptor, 1, BackgroundStylingPropertiesSerializer, value.background)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.border != null) {
            output.encodeNullableSerializableElement(descriptor, 2, BorderStylingPropertiesSerializer, value.border)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.dimension != null) {
            output.encodeNullableSerializableElement(descriptor, 3, DimensionStylingPropertiesSerializer, value.dimension)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.flexChild != null) {
            output.encodeNullableSerializableElement(descriptor, 4, FlexChildStylingPropertiesSerializer, value.flexChild)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.spacing != null) {
            output.encodeNullableSerializableElement(descriptor, 5, SpacingStylingPropertiesSerializer, value.spacing)
        }
        output.endStructure(descriptor)
    }

    /**
     * ColumnStyle has no type parameters, so there are none to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

/*
 * Converts a ZStackStyle to and from a structure of six optional styling groups, with
 * ZStackContainerStylingPropertiesSerializer handling the container group. Element indexes 0 to 5
 * are fixed by the descriptor. They must match the order of childSerializers and the branches in
 * deserialize and serialize. Groups absent from input decode to null. On output a null group is
 * omitted unless the format requests defaults.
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

object ZStackStyleSerializer : GeneratedSerializer<ZStackStyle> {
    /**
     * Every element is flagged optional, so even an empty structure decodes to a ZStackStyle with
     * all groups null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.ZStackStyle", ZStackStyleSerializer, 6).apply {
        addElement("container", true)
        addElement("background", true)
        addElement("border", true)
        addElement("dimension", true)
        addElement("flexChild", true)
        addElement("spacing", true)

    }

    /**
     * Index 0 takes the ZStack-specific container serializer, the other five share the general
     * styling serializers, and each one is wrapped as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ZStackContainerStylingPropertiesSerializer.nullable,
        BackgroundStylingPropertiesSerializer.nullable,
        BorderStylingPropertiesSerializer.nullable,
        DimensionStylingPropertiesSerializer.nullable,
        FlexChildStylingPropertiesSerializer.nullable,
        SpacingStylingPropertiesSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): ZStackStyle {
        val descriptor = descriptor
        val input0 = decoder.beginStructure(descriptor)
        var container: ZStackContainerStylingProperties? = null
        var background: BackgroundStylingProperties? = null
        var border: BorderStylingProperties? = null
        var dimension: DimensionStylingProperties? = null
        var flexChild: FlexChildStylingProperties? = null
        var spacing: SpacingStylingProperties? = null

        var running = true
        // Each decoded element sets its bit, 1 shl index; with no required element, the mask is
        // not checked afterwards.
        var bits0 = 0
        while (running) {
            // The decoder picks the order, so groups can appear in any sequence; a repeated index
            // decodes again, with the earlier value passed in as the previous one.
            when (val input1 = input0.decodeElementIndex(descriptor)) {
                0 -> {
                    // Only this branch uses the ZStack container serializer, and it must agree
                    // with index 0 of childSerializers.
                    container = input0.decodeNullableSerializableElement(descriptor, 0, ZStackContainerStylingPropertiesSerializer, container)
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
                // The end marker stops the loop; an index past 5 goes to the else branch and
                // throws UnknownFieldException.
                CompositeDecoder.DECODE_DONE -> running = false
                else -> throw UnknownFieldException(input1)
            }
        }
        // The structure is closed before construction so the decoder finishes its reading first.
        input0.endStructure(descriptor)
        // Constructor arguments follow index order, and any group not seen is still null.
        return ZStackStyle(container, background, border, dimension, flexChild, spacing)
    }

    override fun serialize(encoder: Encoder, value: ZStackStyle) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Example: a ZStackStyle whose only non-null group is spacing writes just element 5 when
        // the format skips defaults; if the format encodes defaults, all six are written, nulls
        // included.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.container != null) {
            output.encodeNullableSerializableElement(descriptor, 0, ZStackContainerStylingPropertiesSerializer, value.container)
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
     * ZStackStyle is not generic, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

/*
 * Converts BottomSheetStyles to and from any kotlinx.serialization format as a structure of six
 * optional, nullable styling groups: container, background, border, dimension, flexChild and
 * spacing. The descriptor built in init gives each group its name and an index. childSerializers,
 * deserialize and serialize all address the groups by those same indices 0 to 5, so the four must
 * change together. Decoding reads keys in whatever order the input gives them and leaves any
 * absent group null. Encoding writes a group only when it is non-null or the format asks for
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.*
import kotlinx.serialization.builtins.*
import kotlinx.serialization.descriptors.*
import kotlinx.serialization.encoding.*
import kotlinx.serialization.internal.*

@OptIn(InternalSerializationApi::class)
public object BottomSheetStylesSerializer :
    GeneratedSerializer<BottomSheetStyles> {
    private val pluginDescriptor: PluginGeneratedSerialDescriptor

    init {
        // The count 6 must equal the number of addElement calls below. Passing the serializer
        // object itself lets the descriptor reach childSerializers when it needs element
        // descriptors.
        val pluginDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.BottomSheetStyles", BottomSheetStylesSerializer, 6
        )
        // The true flag marks each element optional, so input without the key is accepted and the
        // matching property stays null.
        pluginDescriptor.addElement("container", true)
        pluginDescriptor.addElement("background", true
        )
        pluginDescriptor.addElement("border", true)
        pluginDescriptor.addElement("dimension", true
        )
        pluginDescriptor.addElement("flexChild", true)
        pluginDescriptor.addElement("spacing", true
        )
        this.pluginDescriptor = pluginDescriptor
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order must match the element indices in the descriptor. Each .nullable lets its
        // group be written or read as an explicit null.
        return arrayOf(ContainerStylingPropertiesSerializer.nullable, BackgroundStylingPropertiesSerializer.nullable,
            BorderStylingPropertiesSerializer.nullable, DimensionStylingPropertiesSerializer.nullable,
            FlexChildStylingPropertiesSerializer.nullable, SpacingStylingPropertiesSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): BottomSheetStyles {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var elementIndex: Int
        var containerCC: Any? = null
        var flag = true
        var backgroundCC: Any? = null
        var borderCC: Any? = null
        var dimensionCC: Any? = null
        var flexChildCC: Any? = null
        var spacingCC: Any? = null
        var seen1 = 0
        while (flag) {
            // Returns the index of the next key in the input, or DECODE_DONE at the end, so keys
            // may arrive in any order. An index outside 0 to 5 falls through to the else branch.
            elementIndex = composite.decodeElementIndex(descriptor)
            when (elementIndex) {
                5 -> {
                    // The value decoded so far is passed back as the previous value, which the
                    // decoder may use when the same key appears twice.
                    spacingCC = composite.decodeNullableSerializableElement(descriptor, 5, SpacingStylingPropertiesSerializer, spacingCC)
                    seen1 = seen1 or 0x20
                }
                CompositeDecoder.DECODE_DONE -> {
                    flag = false
                }
                0 -> {
                    containerCC = composite.decodeNullableSerializableElement(descriptor, 0, ContainerStylingPropertiesSerializer, containerCC)
                    seen1 = seen1 or 1
                }
                1 -> {
                    backgroundCC = composite.decodeNullableSerializableElement(descriptor, 1, BackgroundStylingPropertiesSerializer, backgroundCC)
                    seen1 = seen1 or 2
                }
                2 -> {
                    borderCC = composite.decodeNullableSerializableElement(descriptor, 2, BorderStylingPropertiesSerializer, borderCC)
                    seen1 = seen1 or 4
                }
                3 -> {
                    dimensionCC = composite.decodeNullableSerializableElement(descriptor, 3, DimensionStylingPropertiesSerializer, dimensionCC)
                    seen1 = seen1 or 8
                }
                4 -> {
                    flexChildCC = composite.decodeNullableSerializableElement(descriptor, 4, FlexChildStylingPropertiesSerializer, flexChildCC)
                    seen1 = seen1 or 0x10
                }
                else -> {
                    // Reached only when the decoder yields an index this descriptor does not
                    // define.
                    throw UnknownFieldException(elementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        // Absent groups are still null here, and the casts accept null because every target type
        // is nullable.
        return BottomSheetStyles(
            container = containerCC as ContainerStylingProperties?,
            background = backgroundCC as BackgroundStylingProperties?,
            border = borderCC as BorderStylingProperties?,
            dimension = dimensionCC as DimensionStylingProperties?,
            flexChild = flexChildCC as FlexChildStylingProperties?,
            spacing = spacingCC as SpacingStylingProperties?
        )
    }

    override val descriptor: SerialDescriptor
        get() {
            return pluginDescriptor
        }

    override fun serialize(encoder: Encoder, value: BottomSheetStyles) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // With a format that does not encode defaults, a null group is left out entirely. For
        // example, a value with only border set is written as the single element border. Decoding
        // that output gives back an equal value, since the other groups start as null.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.container != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, ContainerStylingPropertiesSerializer, value.container)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.background != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, BackgroundStylingPropertiesSerializer, value.background)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.border != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, BorderStylingPropertiesSerializer, value.border)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.dimension != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, DimensionStylingPropertiesSerializer, value.dimension)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.flexChild != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, FlexChildStylingPropertiesSerializer, value.flexChild)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.spacing != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, SpacingStylingPropertiesSerializer, value.spacing)
        }
        composite.endStructure(descriptor)
    }
}

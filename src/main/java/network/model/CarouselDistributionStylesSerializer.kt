/*
 * Converts CarouselDistributionStyles to and from any kotlinx.serialization format as a structure
 * of six optional, nullable style groups. The descriptor fixes the element names and their indices
 * 0 to 5. childSerializers, deserialize and serialize all rely on those same indices, so adding,
 * removing or reordering an element means changing all four places together. Decoding fills one
 * local per element in whatever order the input gives them and builds the object once the input
 * reports it is done. Encoding writes each group only when it is set or when the format asks for
 * defaults.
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

object CarouselDistributionStylesSerializer : GeneratedSerializer<CarouselDistributionStyles> {
    /**
     * The serial name and element names are what formats such as JSON use as keys. Passing true
     * marks each element optional, so a missing key is not an error on decoding.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.CarouselDistributionStyles", this, 6).apply {
        addElement("container", true)
        addElement("background", true)
        addElement("border", true)
        addElement("dimension", true)
        addElement("flexChild", true)
        addElement("spacing", true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // Slot i of this array must hold the serializer for descriptor element i, and each is
        // wrapped with nullable because every style group may be null.
        val elementSerializers = arrayOfNulls<KSerializer<*>>(6)
        elementSerializers[0] = ContainerStylingPropertiesSerializer.nullable
        elementSerializers[1] = BackgroundStylingPropertiesSerializer.nullable
        elementSerializers[2] = BorderStylingPropertiesSerializer.nullable
        elementSerializers[3] = DimensionStylingPropertiesSerializer.nullable
        elementSerializers[4] = FlexChildStylingPropertiesSerializer.nullable
        elementSerializers[5] = SpacingStylingPropertiesSerializer.nullable
        return elementSerializers as Array<KSerializer<*>>
    }

    override fun deserialize(decoder: Decoder): CarouselDistributionStyles {
        var bitField0 = 0
        // Each local starts as null, which is the value an element keeps when the input never
        // mentions it.
        var container: ContainerStylingProperties? = null
        var background: BackgroundStylingProperties? = null
        var border: BorderStylingProperties? = null
        var dimension: DimensionStylingProperties? = null
        var flexChild: FlexChildStylingProperties? = null
        var spacing: SpacingStylingProperties? = null
        val input = decoder.beginStructure(descriptor)
        
        // The loop runs until decodeElementIndex returns DECODE_DONE, and an index outside 0 to 5
        // raises UnknownFieldException.
        LOOP@while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@LOOP
                0 -> {
                    // The value decoded so far is passed as the previous value, so the decoder can
                    // use it if the same key appears again. Each branch also sets its own bit,
                    // from 1 for index 0 up to 32 for index 5.
                    container = (input.decodeNullableSerializableElement(descriptor, 0, ContainerStylingPropertiesSerializer, container))
                    bitField0 = bitField0 or 1
                }
                1 -> {
                    background = (input.decodeNullableSerializableElement(descriptor, 1, BackgroundStylingPropertiesSerializer, background))
                    bitField0 = bitField0 or 2
                }
                2 -> {
                    border = (input.decodeNullableSerializableElement(descriptor, 2, BorderStylingPropertiesSerializer, border))
                    bitField0 = bitField0 or 4
                }
                3 -> {
                    dimension = (input.decodeNullableSerializableElement(descriptor, 3, DimensionStylingPropertiesSerializer, dimension))
                    bitField0 = bitField0 or 8
                }
                4 -> {
                    flexChild = (input.decodeNullableSerializableElement(descriptor, 4, FlexChildStylingPropertiesSerializer, flexChild))
                    bitField0 = bitField0 or 16
                }
                5 -> {
                    spacing = (input.decodeNullableSerializableElement(descriptor, 5, SpacingStylingPropertiesSerializer, spacing))
                    bitField0 = bitField0 or 32
                }
                else -> throw UnknownFieldException(index)
            }
        }
        
        // endStructure must follow the loop before the object is built, so the decoder can finish
        // reading the structure.
        input.endStructure(descriptor)
        return CarouselDistributionStyles(container, background, border, dimension, flexChild, spacing)
    }

    override fun serialize(encoder: Encoder, value: CarouselDistributionStyles) {
        val output = encoder.beginStructure(descriptor)
        // Each element is written when the format asks for default values to be encoded, and
        // otherwise only when it is not null. For example, with only border set and defaults off,
        // border is the only element written.
        if (output.shouldEncodeElementDefault(descriptor, 0)) {
            output.encodeNullableSerializableElement(descriptor, 0, ContainerStylingPropertiesSerializer, value.container)
        } else if (value.container != null) {
            output.encodeNullableSerializableElement(descriptor, 0, ContainerStylingPropertiesSerializer, value.container)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1)) {
            output.encodeNullableSerializableElement(descriptor, 1, BackgroundStylingPropertiesSerializer, value.background)
        } else if (value.background != null) {
            output.encodeNullableSerializableElement(descriptor, 1, BackgroundStylingPropertiesSerializer, value.background)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2)) {
            output.encodeNullableSerializableElement(descriptor, 2, BorderStylingPropertiesSerializer, value.border)
        } else if (value.border != null) {
            output.encodeNullableSerializableElement(descriptor, 2, BorderStylingPropertiesSerializer, value.border)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3)) {
            output.encodeNullableSerializableElement(descriptor, 3, DimensionStylingPropertiesSerializer, value.dimension)
        } else if (value.dimension != null) {
            output.encodeNullableSerializableElement(descriptor, 3, DimensionStylingPropertiesSerializer, value.dimension)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4)) {
            output.encodeNullableSerializableElement(descriptor, 4, FlexChildStylingPropertiesSerializer, value.flexChild)
        } else if (value.flexChild != null) {
            output.encodeNullableSerializableElement(descriptor, 4, FlexChildStylingPropertiesSerializer, value.flexChild)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5)) {
            output.encodeNullableSerializableElement(descriptor, 5, SpacingStylingPropertiesSerializer, value.spacing)
        } else if (value.spacing != null) {
            output.encodeNullableSerializableElement(descriptor, 5, SpacingStylingPropertiesSerializer, value.spacing)
        }
        // This closes the structure opened by beginStructure, so the two calls must stay paired.
        output.endStructure(descriptor)
    }

    /**
     * The array is empty because CarouselDistributionStyles takes no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

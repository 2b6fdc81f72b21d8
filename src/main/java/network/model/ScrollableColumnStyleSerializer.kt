@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.builtins.nullable

/**
 * Serializer for ScrollableColumnStyle. It has six optional, nullable style groups, indexed 0 to 5
 * in declaration order.
 */
internal object ScrollableColumnStyleSerializer : GeneratedSerializer<ScrollableColumnStyle> {
    /**
     * This element order fixes the indices used in deserialize and serialize, so all three places
     * must change together.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.ScrollableColumnStyle", this, 6).apply {
        addElement("container", isOptional = true)
        addElement("background", isOptional = true)
        addElement("border", isOptional = true)
        addElement("dimension", isOptional = true)
        addElement("flexChild", isOptional = true)
        addElement("spacing", isOptional = true)
    }

    /**
     * The order matches the descriptor. Each serializer is nullable because any group may be
     * missing or sent as explicit null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ContainerStylingPropertiesSerializer.nullable,
        BackgroundStylingPropertiesSerializer.nullable,
        BorderStylingPropertiesSerializer.nullable,
        DimensionStylingPropertiesSerializer.nullable,
        FlexChildStylingPropertiesSerializer.nullable,
        SpacingStylingPropertiesSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): ScrollableColumnStyle = decoder.decodeStructure(descriptor) {
        // Bit n marks element n as read. If only border and spacing are seen, bits 2 and 5 give
        // 0b100100 = 36.
        var bitMask0 = 0
        var local0: ContainerStylingProperties? = null
        var local1: BackgroundStylingProperties? = null
        var local2: BorderStylingProperties? = null
        var local3: DimensionStylingProperties? = null
        var local4: FlexChildStylingProperties? = null
        var local5: SpacingStylingProperties? = null
        // Keys are read in input order until DECODE_DONE. Groups that never appear stay null.
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    // The earlier value is passed in, so a repeated key reaches the decoder with
                    // what was already read.
                    local0 = decodeNullableSerializableElement(descriptor, index, ContainerStylingPropertiesSerializer, local0)
                    bitMask0 = bitMask0 or (1 shl index)
                }
                1 -> {
                    local1 = decodeNullableSerializableElement(descriptor, index, BackgroundStylingPropertiesSerializer, local1)
                    bitMask0 = bitMask0 or (1 shl index)
                }
                2 -> {
                    local2 = decodeNullableSerializableElement(descriptor, index, BorderStylingPropertiesSerializer, local2)
                    bitMask0 = bitMask0 or (1 shl index)
                }
                3 -> {
                    local3 = decodeNullableSerializableElement(descriptor, index, DimensionStylingPropertiesSerializer, local3)
                    bitMask0 = bitMask0 or (1 shl index)
                }
                4 -> {
                    local4 = decodeNullableSerializableElement(descriptor, index, FlexChildStylingPropertiesSerializer, local4)
                    bitMask0 = bitMask0 or (1 shl index)
                }
                5 -> {
                    local5 = decodeNullableSerializableElement(descriptor, index, SpacingStylingPropertiesSerializer, local5)
                    bitMask0 = bitMask0 or (1 shl index)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        ScrollableColumnStyle(
            container = local0,
            background = local1,
            border = local2,
            dimension = local3,
            flexChild = local4,
            spacing = local5,
        )
    }

    override fun serialize(encoder: Encoder, value: ScrollableColumnStyle) = encoder.encodeStructure(descriptor) {
        // A null group is written only when the format asks for defaults to be encoded. A non-null
        // group is always written.
        if (shouldEncodeElementDefault(descriptor, 0) || value.container != null) {
            encodeNullableSerializableElement(descriptor, 0, ContainerStylingPropertiesSerializer, value.container)
        }
        if (shouldEncodeElementDefault(descriptor, 1) || value.background != null) {
            encodeNullableSerializableElement(descriptor, 1, BackgroundStylingPropertiesSerializer, value.background)
        }
        if (shouldEncodeElementDefault(descriptor, 2) || value.border != null) {
            encodeNullableSerializableElement(descriptor, 2, BorderStylingPropertiesSerializer, value.border)
        }
        if (shouldEncodeElementDefault(descriptor, 3) || value.dimension != null) {
            encodeNullableSerializableElement(descriptor, 3, DimensionStylingPropertiesSerializer, value.dimension)
        }
        if (shouldEncodeElementDefault(descriptor, 4) || value.flexChild != null) {
            encodeNullableSerializableElement(descriptor, 4, FlexChildStylingPropertiesSerializer, value.flexChild)
        }
        if (shouldEncodeElementDefault(descriptor, 5) || value.spacing != null) {
            encodeNullableSerializableElement(descriptor, 5, SpacingStylingPropertiesSerializer, value.spacing)
        }
    }
}

/*
 * Reads and writes IndicatorStyles as seven optional, nullable styling groups, each handled by its
 * own properties serializer. The descriptor fixes the element names and their indexes 0 to 6, and
 * childSerializers, deserialize and serialize all rely on that same order. Adding or moving a
 * group therefore means changing all four places together. Decoding fills local variables in
 * whatever order the input gives and builds the object at the end. Encoding writes a group only
 * when it is non-null or the format asks for defaults.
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.builtins.nullable

internal object IndicatorStylesSerializer : GeneratedSerializer<IndicatorStyles> {
    /**
     * The count 7 must match the number of addElement calls. Each element is optional, so a
     * missing key leaves that group null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.IndicatorStyles", this, 7).apply {
        addElement("container", isOptional = true)
        addElement("background", isOptional = true)
        addElement("border", isOptional = true)
        addElement("dimension", isOptional = true)
        addElement("flexChild", isOptional = true)
        addElement("spacing", isOptional = true)
        // Index 6, text, is the one group IndicatorStyles has beyond the six that
        // ScrollableColumnStyle and OneByOneDistributionStyles share.
        addElement("text", isOptional = true)
    }

    /**
     * Nullable wrappers in descriptor order, so an explicit null in the input decodes to a null
     * group rather than failing.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ContainerStylingPropertiesSerializer.nullable,
        BackgroundStylingPropertiesSerializer.nullable,
        BorderStylingPropertiesSerializer.nullable,
        DimensionStylingPropertiesSerializer.nullable,
        FlexChildStylingPropertiesSerializer.nullable,
        SpacingStylingPropertiesSerializer.nullable,
        TextStylingPropertiesSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): IndicatorStyles = decoder.decodeStructure(descriptor) {
        var seenMask = 0
        var container: ContainerStylingProperties? = null
        var background: BackgroundStylingProperties? = null
        var border: BorderStylingProperties? = null
        var dimension: DimensionStylingProperties? = null
        var flexChild: FlexChildStylingProperties? = null
        var spacing: SpacingStylingProperties? = null
        var text: TextStylingProperties? = null
        // Loops until the decoder reports DECODE_DONE. A key seen twice is decoded again, with the
        // earlier value passed in as the previous value.
        while (true) {
            // An index outside 0 to 6 has no branch and throws UnknownFieldException.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // Each branch stores the decoded group and sets the bit for its index in seenMask;
                // for example, reading background sets bit 1, giving mask 2.
                0 -> {
                    container = decodeNullableSerializableElement(descriptor, index, ContainerStylingPropertiesSerializer, container)
                    seenMask = seenMask or (1 shl index)
                }
                1 -> {
                    background = decodeNullableSerializableElement(descriptor, index, BackgroundStylingPropertiesSerializer, background)
                    seenMask = seenMask or (1 shl index)
                }
                2 -> {
                    border = decodeNullableSerializableElement(descriptor, index, BorderStylingPropertiesSerializer, border)
                    seenMask = seenMask or (1 shl index)
                }
                3 -> {
                    dimension = decodeNullableSerializableElement(descriptor, index, DimensionStylingPropertiesSerializer, dimension)
                    seenMask = seenMask or (1 shl index)
                }
                4 -> {
                    flexChild = decodeNullableSerializableElement(descriptor, index, FlexChildStylingPropertiesSerializer, flexChild)
                    seenMask = seenMask or (1 shl index)
                }
                5 -> {
                    spacing = decodeNullableSerializableElement(descriptor, index, SpacingStylingPropertiesSerializer, spacing)
                    seenMask = seenMask or (1 shl index)
                }
                6 -> {
                    text = decodeNullableSerializableElement(descriptor, index, TextStylingPropertiesSerializer, text)
                    seenMask = seenMask or (1 shl index)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Groups never seen stay null, so an empty object gives an IndicatorStyles with all seven
        // groups null.
        IndicatorStyles(
            container = container,
            background = background,
            border = border,
            dimension = dimension,
            flexChild = flexChild,
            spacing = spacing,
            text = text,
        )
    }

    /**
     * Each group is skipped when null unless shouldEncodeElementDefault reports that the format
     * wants defaults written. In that case a null text, for example, is written as an explicit
     * null.
     */
    override fun serialize(encoder: Encoder, value: IndicatorStyles) = encoder.encodeStructure(descriptor) {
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
        if (shouldEncodeElementDefault(descriptor, 6) || value.text != null) {
            encodeNullableSerializableElement(descriptor, 6, TextStylingPropertiesSerializer, value.text)
        }
    }
}

/*
 * Converts ScrollableColumnStyle to and from a structured format as six optional styling groups,
 * container through spacing, each nullable and delegated to its own properties serializer. Element
 * indexes 0 to 5 come from the descriptor. The child serializer array, the decode branches and the
 * encode calls all follow that order, so a new group must be added in each with the next index.
 * Decoding accepts keys in any order and any subset of them, and encoding leaves out null groups
 * unless defaults are requested.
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

internal object ScrollableColumnStyleSerializer : GeneratedSerializer<ScrollableColumnStyle> {
    /**
     * The element count 6 has to equal the addElement calls below. Marking each one optional lets
     * the input omit any group.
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
     * Each serializer is wrapped with nullable, in the same order as the descriptor, so a null
     * value is accepted for every group.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ContainerStylingPropertiesSerializer.nullable,
        BackgroundStylingPropertiesSerializer.nullable,
        BorderStylingPropertiesSerializer.nullable,
        DimensionStylingPropertiesSerializer.nullable,
        FlexChildStylingPropertiesSerializer.nullable,
        SpacingStylingPropertiesSerializer.nullable,
    )

    /**
     * No field is required, so no missing-field check runs after the loop.
     */
    override fun deserialize(decoder: Decoder): ScrollableColumnStyle = decoder.decodeStructure(descriptor) {
        var seenMask = 0
        var container: ContainerStylingProperties? = null
        var background: BackgroundStylingProperties? = null
        var border: BorderStylingProperties? = null
        var dimension: DimensionStylingProperties? = null
        var flexChild: FlexChildStylingProperties? = null
        var spacing: SpacingStylingProperties? = null
        // Reads element indexes until DECODE_DONE. If a key repeats, its branch decodes again with
        // the current value passed as the previous one.
        while (true) {
            // Index 6 or higher has no branch and raises UnknownFieldException.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    container = decodeNullableSerializableElement(descriptor, index, ContainerStylingPropertiesSerializer, container)
                    // Records the index as a bit; for example, container at index 0 sets mask bit
                    // value 1, and spacing at index 5 adds 32.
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
                else -> throw UnknownFieldException(index)
            }
        }
        // Every field defaults to null, so an input holding only dimension yields a style with the
        // other five groups null.
        ScrollableColumnStyle(
            container = container,
            background = background,
            border = border,
            dimension = dimension,
            flexChild = flexChild,
            spacing = spacing,
        )
    }

    /**
     * A group is written when it is non-null, or when shouldEncodeElementDefault returns true for
     * its index, in which case a null is written explicitly.
     */
    override fun serialize(encoder: Encoder, value: ScrollableColumnStyle) = encoder.encodeStructure(descriptor) {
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

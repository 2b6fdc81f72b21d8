/*
 * Reads and writes CloseButtonStyles as six nullable styling groups, each handed to its own
 * properties serializer. Every element is optional, so any subset of groups, including none,
 * decodes into the constructor with null for the groups not present. Decoding records a bit per
 * group in the seen mask but requires no bits. Encoding skips null groups unless the format asks
 * for defaults. The index positions tie the descriptor, childSerializers, the decode branches and
 * the encode blocks together, so each group must keep the same index in all four.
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

internal object CloseButtonStylesSerializer :
    GeneratedSerializer<CloseButtonStyles> {
    /**
     * There are six elements, all flagged optional. The order of the addElement calls fixes the
     * indices from container at 0 to spacing at 5.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.CloseButtonStyles", this, 6).apply {
            addElement("container", true)
            addElement("background", true)
            addElement("border", true)
            addElement("dimension", true)
            addElement("flexChild", true)
            addElement("spacing", true)
        }

    /**
     * Each entry is wrapped with nullable, so an explicit null in the input decodes to null. The
     * array order must follow the descriptor indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            ContainerStylingPropertiesSerializer.nullable,
            BackgroundStylingPropertiesSerializer.nullable,
            BorderStylingPropertiesSerializer.nullable,
            DimensionStylingPropertiesSerializer.nullable,
            FlexChildStylingPropertiesSerializer.nullable,
            SpacingStylingPropertiesSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): CloseButtonStyles {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // bit mask of the elements read from the input
        var seen = 0
        // Each group starts as null and stays null if its key never appears.
        var container = null as ContainerStylingProperties?
        var background = null as BackgroundStylingProperties?
        var border = null as BorderStylingProperties?
        var dimension = null as DimensionStylingProperties?
        var flexChild = null as FlexChildStylingProperties?
        var spacing = null as SpacingStylingProperties?
        while (true) {
            // Indices arrive in whatever order the input holds them. If a key repeats, it is
            // decoded again with the value read so far passed in as the previous value.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    container = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 0, ContainerStylingPropertiesSerializer, container
                    )
                    // The bits double with each index: container 0x1, background 0x2, border 0x4,
                    // dimension 0x8, flexChild 0x10 and spacing 0x20.
                    seen = seen or 0x1
                }

                1 -> {
                    background = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 1, BackgroundStylingPropertiesSerializer, background
                    )
                    seen = seen or 0x2
                }

                2 -> {
                    border = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 2, BorderStylingPropertiesSerializer, border
                    )
                    seen = seen or 0x4
                }

                3 -> {
                    dimension = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 3, DimensionStylingPropertiesSerializer, dimension
                    )
                    seen = seen or 0x8
                }

                4 -> {
                    flexChild = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 4, FlexChildStylingPropertiesSerializer, flexChild
                    )
                    seen = seen or 0x10
                }

                5 -> {
                    spacing = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 5, SpacingStylingPropertiesSerializer, spacing
                    )
                    seen = seen or 0x20
                }

                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // No missing-field check is made, since no element is required. Empty input yields an
        // instance with all six groups null.
        return CloseButtonStyles(container, background, border, dimension, flexChild, spacing
        )
    }

    /**
     * Groups are written in index order from 0 to 5, each under the same condition.
     */
    override fun serialize(encoder: Encoder, value: CloseButtonStyles) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // The same rule applies to each group: a null group is written only when the format asks
        // for defaults. With defaults off, a value with only border set writes just element 2.
        if ((compositeEncoder.shouldEncodeElementDefault(descriptor, 0)) || (value.container != null)) {
            val item = value.container
            compositeEncoder.encodeNullableSerializableElement(
                descriptor, 0, ContainerStylingPropertiesSerializer, item
            )
        }
        if ((compositeEncoder.shouldEncodeElementDefault(descriptor, 1)) || (value.background != null)) {
            val item = value.background
            compositeEncoder.encodeNullableSerializableElement(
                descriptor, 1, BackgroundStylingPropertiesSerializer, item
            )
        }
        if ((compositeEncoder.shouldEncodeElementDefault(descriptor, 2)) || (value.border != null)) {
            val item = value.border
            compositeEncoder.encodeNullableSerializableElement(
                descriptor, 2, BorderStylingPropertiesSerializer, item
            )
        }
        if ((compositeEncoder.shouldEncodeElementDefault(descriptor, 3)) || (value.dimension != null)) {
            val item = value.dimension
            compositeEncoder.encodeNullableSerializableElement(
                descriptor, 3, DimensionStylingPropertiesSerializer, item
            )
        }
        if ((compositeEncoder.shouldEncodeElementDefault(
                descriptor,
                4
            )) || (value.flexChild != null)
        ) {
            val item = value.flexChild
            compositeEncoder.encodeNullableSerializableElement(
                descriptor, 4, FlexChildStylingPropertiesSerializer, item
            )
        }
        if ((compositeEncoder.shouldEncodeElementDefault(descriptor, 5)) || (value.spacing != null)) {
            val item = value.spacing
            compositeEncoder.encodeNullableSerializableElement(
                descriptor, 5, SpacingStylingPropertiesSerializer, item
            )
        }
        // The object is closed only after all six optional blocks have been considered.
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * CloseButtonStyles has no type parameters, so no argument serializers are reported.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

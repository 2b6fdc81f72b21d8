/*
 * Reads and writes RowStyle, a set of six nullable styling groups, through kotlinx.serialization.
 * deserialize keeps one local per group, starting at null, and assigns whichever index
 * decodeElementIndex returns until DECODE_DONE. An index outside 0 to 5 throws
 * UnknownFieldException. serialize emits a group only when it is non-null or the encoder wants
 * defaults. The index of each group is fixed in the descriptor, in childSerializers, in both loops
 * and in the constructor call, and these must change together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object RowStyleSerializer : GeneratedSerializer<RowStyle> {
    /**
     * The true flag marks each element optional, so an empty object decodes to a RowStyle with all
     * six groups null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.RowStyle", this, 6).apply {
        addElement("container", true)
        addElement("background", true)
        addElement("border", true)
        addElement("dimension", true)
        addElement("flexChild", true)
        addElement("spacing", true)
    }

    /**
     * Entry i serves descriptor element i; nullable matches the nullable property types.
     */
    override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(
        ContainerStylingPropertiesSerializer.nullable,
        BackgroundStylingPropertiesSerializer.nullable,
        BorderStylingPropertiesSerializer.nullable,
        DimensionStylingPropertiesSerializer.nullable,
        FlexChildStylingPropertiesSerializer.nullable,
        SpacingStylingPropertiesSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): RowStyle {
        val composite = decoder.beginStructure(descriptor)
        var container: ContainerStylingProperties? = null
        var background: BackgroundStylingProperties? = null
        var border: BorderStylingProperties? = null
        var dimension: DimensionStylingProperties? = null
        var flexChild: FlexChildStylingProperties? = null
        var spacing: SpacingStylingProperties? = null
        var reading = true
        while (reading) {
            // Elements can arrive in any order, and only the index decides which local is
            // assigned.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> container = composite.decodeNullableSerializableElement(descriptor, 0, ContainerStylingPropertiesSerializer, container)
                1 -> background = composite.decodeNullableSerializableElement(descriptor, 1, BackgroundStylingPropertiesSerializer, background)
                2 -> border = composite.decodeNullableSerializableElement(descriptor, 2, BorderStylingPropertiesSerializer, border)
                3 -> dimension = composite.decodeNullableSerializableElement(descriptor, 3, DimensionStylingPropertiesSerializer, dimension)
                4 -> flexChild = composite.decodeNullableSerializableElement(descriptor, 4, FlexChildStylingPropertiesSerializer, flexChild)
                5 -> spacing = composite.decodeNullableSerializableElement(descriptor, 5, SpacingStylingPropertiesSerializer, spacing)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Passing the locals in constructor order turns each absent key into a null property.
        return RowStyle(container, background, border, dimension, flexChild, spacing)
    }

    override fun serialize(encoder: Encoder, value: RowStyle) {
        val output = encoder.beginStructure(descriptor)
        // null properties are skipped unless the format asks for defaults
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
     * RowStyle has no type parameters, so this array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

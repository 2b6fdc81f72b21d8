/*
 * Converts CreativeResponseStyles, which holds six nullable styling groups, to and from
 * kotlinx.serialization formats. Decoding starts all six at null and fills only the indices the
 * format reports, in any order; keys that are absent stay null, and an unknown index throws
 * UnknownFieldException. Encoding writes a group only when it is non-null or the format asks for
 * defaults. Indices 0 to 5 mean the same group in the descriptor, childSerializers, deserialize,
 * serialize and the constructor call, so reordering any one of them alone would mix up the groups.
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
public object CreativeResponseStylesSerializer : GeneratedSerializer<CreativeResponseStyles> {
    /**
     * Every element is marked optional, so a missing key is not an error, and deserialize keeps no
     * presence bitmask.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.CreativeResponseStyles", this, 6).apply {
        addElement("container", true)
        addElement("background", true)
        addElement("border", true)
        addElement("dimension", true)
        addElement("flexChild", true)
        addElement("spacing", true)
    }

    /**
     * Each serializer is wrapped in nullable because every group may be null; the order must
     * follow the addElement order above.
     */
    override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(
        ContainerStylingPropertiesSerializer.nullable,
        BackgroundStylingPropertiesSerializer.nullable,
        BorderStylingPropertiesSerializer.nullable,
        DimensionStylingPropertiesSerializer.nullable,
        FlexChildStylingPropertiesSerializer.nullable,
        SpacingStylingPropertiesSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): CreativeResponseStyles {
        val composite = decoder.beginStructure(descriptor)
        var container: ContainerStylingProperties? = null
        var background: BackgroundStylingProperties? = null
        var border: BorderStylingProperties? = null
        var dimension: DimensionStylingProperties? = null
        var flexChild: FlexChildStylingProperties? = null
        var spacing: SpacingStylingProperties? = null
        var reading = true
        while (reading) {
            // For example, input with only "border" and "spacing" yields indices 2, then 5, then
            // DECODE_DONE, which leaves the other four groups null.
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
        // The arguments are positional and follow descriptor order 0 to 5.
        return CreativeResponseStyles(container, background, border, dimension, flexChild, spacing)
    }

    override fun serialize(encoder: Encoder, value: CreativeResponseStyles) {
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
     * The type is not generic, so it has no type parameter serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

/*
 * Converts StaticLinkStyles to and from a structure of six optional, nullable styling groups at
 * indexes 0 to 5: container, background, border, dimension, flexChild and spacing. Each index is
 * bound to its own styling-properties serializer in childSerializers, deserialize and serialize,
 * and all three must list them in the same order as the addElement calls. Decoding leaves any
 * group the input omits as null and builds the result in a single constructor call. Encoding
 * writes only the non-null groups unless the format asks for defaults.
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

object StaticLinkStylesSerializer : GeneratedSerializer<StaticLinkStyles> {
    override val descriptor: SerialDescriptor
    
    init {
        // Six elements are declared, matching the six constructor arguments passed in deserialize.
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.StaticLinkStyles", this, 6)
        serialDescriptor.addElement("container", true)
        serialDescriptor.addElement("background", true)
        serialDescriptor.addElement("border", true)
        serialDescriptor.addElement("dimension", true)
        serialDescriptor.addElement("flexChild", true)
        serialDescriptor.addElement("spacing", true)
        descriptor = serialDescriptor
    }

    /**
     * Each serializer is wrapped with nullable, because any group may be absent or null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ContainerStylingPropertiesSerializer.nullable,
        BackgroundStylingPropertiesSerializer.nullable,
        BorderStylingPropertiesSerializer.nullable,
        DimensionStylingPropertiesSerializer.nullable,
        FlexChildStylingPropertiesSerializer.nullable,
        SpacingStylingPropertiesSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): StaticLinkStyles {
        val serialDesc = descriptor
        var composite = decoder.beginStructure(serialDesc)
        // One slot per element, each null until its matching index is read.
        var element0: ContainerStylingProperties? = null
        var element1: BackgroundStylingProperties? = null
        var element2: BorderStylingProperties? = null
        var element3: DimensionStylingProperties? = null
        var element4: FlexChildStylingProperties? = null
        var element5: SpacingStylingProperties? = null
        var flag0 = true
        while (flag0) {
            // Elements may arrive in any order; any index other than 0 to 5 or DECODE_DONE ends
            // decoding with UnknownFieldException.
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> { flag0 = false }
                // Passing the slot's current value lets a format that repeats a key merge into the
                // earlier result.
                0 -> { element0 = composite.decodeNullableSerializableElement(serialDesc, 0, ContainerStylingPropertiesSerializer, element0) }
                1 -> { element1 = composite.decodeNullableSerializableElement(serialDesc, 1, BackgroundStylingPropertiesSerializer, element1) }
                2 -> { element2 = composite.decodeNullableSerializableElement(serialDesc, 2, BorderStylingPropertiesSerializer, element2) }
                3 -> { element3 = composite.decodeNullableSerializableElement(serialDesc, 3, DimensionStylingPropertiesSerializer, element3) }
                4 -> { element4 = composite.decodeNullableSerializableElement(serialDesc, 4, FlexChildStylingPropertiesSerializer, element4) }
                5 -> { element5 = composite.decodeNullableSerializableElement(serialDesc, 5, SpacingStylingPropertiesSerializer, element5) }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(serialDesc)
        // The argument order must follow the constructor. For example, input holding only border
        // yields null in every position except the third.
        return StaticLinkStyles(element0, element1, element2, element3, element4, element5)
    }

    override fun serialize(encoder: Encoder, value: StaticLinkStyles) {
        val serialDesc = descriptor
        val composite = encoder.beginStructure(serialDesc)
        // Each line tests one group, which is written when the format wants defaults or the group
        // is non-null; so under a format that skips defaults, a StaticLinkStyles with all six
        // groups null encodes as an empty structure.
        if (composite.shouldEncodeElementDefault(serialDesc, 0) || value.container != null) { composite.encodeNullableSerializableElement(serialDesc, 0, ContainerStylingPropertiesSerializer, value.container) }
        if (composite.shouldEncodeElementDefault(serialDesc, 1) || value.background != null) { composite.encodeNullableSerializableElement(serialDesc, 1, BackgroundStylingPropertiesSerializer, value.background) }
        if (composite.shouldEncodeElementDefault(serialDesc, 2) || value.border != null) { composite.encodeNullableSerializableElement(serialDesc, 2, BorderStylingPropertiesSerializer, value.border) }
        if (composite.shouldEncodeElementDefault(serialDesc, 3) || value.dimension != null) { composite.encodeNullableSerializableElement(serialDesc, 3, DimensionStylingPropertiesSerializer, value.dimension) }
        if (composite.shouldEncodeElementDefault(serialDesc, 4) || value.flexChild != null) { composite.encodeNullableSerializableElement(serialDesc, 4, FlexChildStylingPropertiesSerializer, value.flexChild) }
        if (composite.shouldEncodeElementDefault(serialDesc, 5) || value.spacing != null) { composite.encodeNullableSerializableElement(serialDesc, 5, SpacingStylingPropertiesSerializer, value.spacing) }
        // endStructure closes the structure after all six checks, whether or not any group was
        // written.
        composite.endStructure(serialDesc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

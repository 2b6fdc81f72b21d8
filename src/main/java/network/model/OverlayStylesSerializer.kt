/*
 * Reads and writes OverlayStyles as six optional, nullable elements: container, background,
 * border, dimension, flexChild and spacing. Each element is handled by the matching styling
 * serializer, and the descriptor order ties indexes 0 to 5 to the same positions in
 * childSerializers, the decode branches and the encode calls. Decoding accepts elements in any
 * order and leaves absent ones null. Encoding omits null properties unless the format asks for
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
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * This object is a singleton holding only the lazily built descriptor, so it is shared freely.
 */
object OverlayStylesSerializer :
    GeneratedSerializer<OverlayStyles> {
    /**
     * Index 0 is container, and the remaining five follow the same order as the DataImageStyles
     * layout shifted by one.
     */
    override val descriptor: SerialDescriptor = run {
        val elementsCount = 6
        val initialSerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.OverlayStyles", this, elementsCount)
        initialSerialDescriptor.addElement("container", true)
        initialSerialDescriptor.addElement("background", true)
        initialSerialDescriptor.addElement("border", true)
        initialSerialDescriptor.addElement("dimension", true)
        initialSerialDescriptor.addElement("flexChild", true)
        initialSerialDescriptor.addElement("spacing", true)
        initialSerialDescriptor
    }

    /**
     * Each serializer is made nullable and must stay aligned with the descriptor index of its
     * property.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf((ContainerStylingPropertiesSerializer.nullable), (BackgroundStylingPropertiesSerializer.nullable), (BorderStylingPropertiesSerializer.nullable), (DimensionStylingPropertiesSerializer.nullable), (FlexChildStylingPropertiesSerializer.nullable), (SpacingStylingPropertiesSerializer.nullable))
    }

    /**
     * The locals are declared before beginStructure here. That order is harmless, because only
     * beginStructure has to come before the first decodeElementIndex call.
     */
    public override fun deserialize(decoder: Decoder): OverlayStyles {
        // bit n is set once element n has been read
        var seenFlags: Int
        var container: ContainerStylingProperties? = null
        var background: BackgroundStylingProperties? = null
        var border: BorderStylingProperties? = null
        var dimension: DimensionStylingProperties? = null
        var flexChild: FlexChildStylingProperties? = null
        var spacing: SpacingStylingProperties? = null
        val serialDescriptor: SerialDescriptor = descriptor
        // The CompositeDecoder returned here is the object that every element read and the final
        // endStructure must go through.
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(serialDescriptor)
        seenFlags = 0
        var reading = true
        while (reading) {
            // Any index above 5 reaches the else branch and throws UnknownFieldException.
            val index = compositeDecoder.decodeElementIndex(serialDescriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    reading = false
                    continue
                }
                0 -> {
                    // The current container value is passed as the previous value, so a repeated
                    // key is decoded with the earlier result available.
                    container = (compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, ContainerStylingPropertiesSerializer, container) as ContainerStylingProperties?)
                    seenFlags = seenFlags or 1
                    continue
                }
                1 -> {
                    background = (compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, BackgroundStylingPropertiesSerializer, background) as BackgroundStylingProperties?)
                    seenFlags = seenFlags or 2
                    continue
                }
                2 -> {
                    border = (compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, BorderStylingPropertiesSerializer, border) as BorderStylingProperties?)
                    seenFlags = seenFlags or 4
                    continue
                }
                3 -> {
                    dimension = (compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, DimensionStylingPropertiesSerializer, dimension) as DimensionStylingProperties?)
                    seenFlags = seenFlags or 8
                    continue
                }
                4 -> {
                    flexChild = (compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 4, FlexChildStylingPropertiesSerializer, flexChild) as FlexChildStylingProperties?)
                    seenFlags = seenFlags or 16
                    continue
                }
                5 -> {
                    spacing = (compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 5, SpacingStylingPropertiesSerializer, spacing) as SpacingStylingProperties?)
                    // Index 5 sets bit 32, so a structure with all six elements ends with
                    // seenFlags at 63.
                    seenFlags = seenFlags or 32
                    continue
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed before the constructor call, so the decoder has moved past this
        // object even if construction were to throw.
        compositeDecoder.endStructure(serialDescriptor)
        // For example, input carrying only container and spacing sets seenFlags to 33 and returns
        // OverlayStyles(container, null, null, null, null, spacing).
        return OverlayStyles(container, background, border, dimension, flexChild, spacing)
    }

    /**
     * Each element is written in index order, behind the same null-or-default test, so under
     * default Json settings an all-null value encodes as an empty structure.
     */
    public override fun serialize(encoder: Encoder, value: OverlayStyles) {
        val serialDescriptor: SerialDescriptor = descriptor
        val streamingCompositeEncoder: CompositeEncoder = encoder.beginStructure(serialDescriptor)
        // shouldEncodeElementDefault lets the format force an explicit null, for example when Json
        // is configured to encode defaults.
        if (streamingCompositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || value.container != null) {
            streamingCompositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, ContainerStylingPropertiesSerializer, value.container)
        }
        if (streamingCompositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || value.background != null) {
            streamingCompositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, BackgroundStylingPropertiesSerializer, value.background)
        }
        if (streamingCompositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || value.border != null) {
            streamingCompositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, BorderStylingPropertiesSerializer, value.border)
        }
        if (streamingCompositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || value.dimension != null) {
            streamingCompositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, DimensionStylingPropertiesSerializer, value.dimension)
        }
        if (streamingCompositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || value.flexChild != null) {
            streamingCompositeEncoder.encodeNullableSerializableElement(serialDescriptor, 4, FlexChildStylingPropertiesSerializer, value.flexChild)
        }
        if (streamingCompositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || value.spacing != null) {
            streamingCompositeEncoder.encodeNullableSerializableElement(serialDescriptor, 5, SpacingStylingPropertiesSerializer, value.spacing)
        }
        // This closes the structure opened by beginStructure, and it must run even when every
        // element was skipped.
        streamingCompositeEncoder.endStructure(serialDescriptor)
    }

    /**
     * OverlayStyles is not generic, so this returns the shared empty array.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}

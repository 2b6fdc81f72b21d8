/*
 * Reads and writes DataImageStyles as a five-element structure whose elements are all optional and
 * nullable. The descriptor fixes the element order, and childSerializers, deserialize and
 * serialize all use the same indexes 0 to 4, so the four must be changed together. Decoding loops
 * over whatever element indexes the format reports until it signals the end, so elements may come
 * in any order or not at all. Encoding writes an element only when it is non-null or the format
 * asks for defaults. The file-level suppressions and opt-in allow use of the library's internal
 * serializer types.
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
 * The object is a stateless singleton, so the same descriptor and element serializers are shared
 * by every caller.
 */
object DataImageStylesSerializer :
    GeneratedSerializer<DataImageStyles> {
    /**
     * Each element's position here becomes its index, and the true flag marks it optional, so a
     * missing key leaves that property null instead of failing the decode. The descriptor is built
     * once on first use and reused after that.
     */
    override val descriptor: SerialDescriptor = run {
        val elementsCount = 5
        val initialSerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.DataImageStyles", this, elementsCount)
        initialSerialDescriptor.addElement("background", true)
        initialSerialDescriptor.addElement("border", true)
        initialSerialDescriptor.addElement("dimension", true)
        initialSerialDescriptor.addElement("flexChild", true)
        initialSerialDescriptor.addElement("spacing", true)
        initialSerialDescriptor
    }

    /**
     * Every entry is wrapped in nullable because each property may hold null. Position n must
     * serialize element n of the descriptor.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf((BackgroundStylingPropertiesSerializer.nullable), (BorderStylingPropertiesSerializer.nullable), (
            DimensionStylingPropertiesSerializer.nullable
        ), (FlexChildStylingPropertiesSerializer.nullable), (SpacingStylingPropertiesSerializer.nullable))
    }

    /**
     * Every local starts as null, so any element that never appears keeps the null default. No
     * element is required, so any subset of the five decodes successfully.
     */
    public override fun deserialize(decoder: Decoder): DataImageStyles {
        val serialDescriptor: SerialDescriptor = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(serialDescriptor)
        // bit n is set once element n has been read
        var seenFlags: Int
        var background: BackgroundStylingProperties? = null
        var border: BorderStylingProperties? = null
        var dimension: DimensionStylingProperties? = null
        var flexChild: FlexChildStylingProperties? = null
        var spacing: SpacingStylingProperties? = null
        seenFlags = 0
        var reading = true
        while (reading) {
            // This returns either an index from 0 to 4 or DECODE_DONE. An index outside that range
            // falls to the else branch, which throws UnknownFieldException.
            val index = compositeDecoder.decodeElementIndex(serialDescriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    reading = false
                    continue
                }
                0 -> {
                    // The value read so far is passed as the previous value, so if the same key
                    // arrives twice, the second decode is handed the first result.
                    background = (compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, BackgroundStylingPropertiesSerializer, background) as BackgroundStylingProperties?)
                    seenFlags = seenFlags or 1
                    continue
                }
                1 -> {
                    border = (compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, BorderStylingPropertiesSerializer, border) as BorderStylingProperties?)
                    // Each element sets its own bit: 1, 2, 4, 8 and 16 for indexes 0 to 4.
                    seenFlags = seenFlags or 2
                    continue
                }
                2 -> {
                    dimension = (compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, DimensionStylingPropertiesSerializer, dimension) as DimensionStylingProperties?)
                    seenFlags = seenFlags or 4
                    continue
                }
                3 -> {
                    flexChild = (compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, FlexChildStylingPropertiesSerializer, flexChild) as FlexChildStylingProperties?)
                    seenFlags = seenFlags or 8
                    continue
                }
                4 -> {
                    spacing = (compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 4, SpacingStylingPropertiesSerializer, spacing) as SpacingStylingProperties?)
                    seenFlags = seenFlags or 16
                    continue
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure has to close the structure that beginStructure opened before the result is
        // built, so the decoder is left positioned after this object.
        compositeDecoder.endStructure(serialDescriptor)
        // For example, input with only dimension and spacing sets seenFlags to 4 or 16, which is
        // 20, and yields DataImageStyles(null, null, dimension, null, spacing).
        return DataImageStyles(background, border, dimension, flexChild, spacing)
    }

    /**
     * Elements are written in index order. Under a default Json setup that does not encode
     * defaults, a value with only border set produces a single element at index 1.
     */
    public override fun serialize(encoder: Encoder, value: DataImageStyles) {
        val serialDescriptor: SerialDescriptor = descriptor
        val streamingCompositeEncoder: CompositeEncoder = encoder.beginStructure(serialDescriptor)
        // A null property is skipped unless the format's shouldEncodeElementDefault returns true,
        // in which case an explicit null is written.
        if (streamingCompositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || value.background != null) {
            streamingCompositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, BackgroundStylingPropertiesSerializer, value.background)
        }
        if (streamingCompositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || value.border != null) {
            streamingCompositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, BorderStylingPropertiesSerializer, value.border)
        }
        if (streamingCompositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || value.dimension != null) {
            streamingCompositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, DimensionStylingPropertiesSerializer, value.dimension)
        }
        if (streamingCompositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || value.flexChild != null) {
            streamingCompositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, FlexChildStylingPropertiesSerializer, value.flexChild)
        }
        if (streamingCompositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || value.spacing != null) {
            streamingCompositeEncoder.encodeNullableSerializableElement(serialDescriptor, 4, SpacingStylingPropertiesSerializer, value.spacing)
        }
        streamingCompositeEncoder.endStructure(serialDescriptor)
    }

    /**
     * DataImageStyles has no type parameters, so there are no parameter serializers to report.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}

/*
 * Converts BasicTextStyle to and from any kotlinx.serialization format through a hand-written
 * GeneratedSerializer. The descriptor declares five optional elements, and its index order (0
 * dimension, 1 flexChild, 2 spacing, 3 background, 4 text) is shared by childSerializers,
 * deserialize and serialize, so the three must change together. deserialize collects values as the
 * decoder reports their indices and builds the object once the structure ends. serialize writes
 * each element that is non-null or that the format asks to encode as a default. The file
 * annotations give access to the library's internal serializer types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object BasicTextStyleSerializer : GeneratedSerializer<BasicTextStyle> {
    /**
     * The serial name, not the Kotlin package, is what formats see for this type. The element
     * count passed here must equal the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.raltetia.network.model.BasicTextStyle",
        BasicTextStyleSerializer,
        5
    ).apply {
        // The flag true marks each element optional, so input may omit it. The order of these
        // calls sets the indices 0 to 4 used in deserialize and serialize.
        addElement("dimension", true)
        addElement("flexChild", true)
        addElement("spacing", true)
        addElement("background", true)
        addElement("text", true)
    }

    /**
     * Returned in descriptor index order. Each is wrapped in nullable, so an explicit null value
     * is accepted as well as a missing one.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            DimensionStylingPropertiesSerializer.nullable,
            FlexChildStylingPropertiesSerializer.nullable,
            SpacingStylingPropertiesSerializer.nullable,
            BackgroundStylingPropertiesSerializer.nullable,
            TextStylingPropertiesSerializer.nullable
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): BasicTextStyle {
        val serialDesc = descriptor
        // Bit set of the elements that were present in the input
        var seenMask = 0
        var dimension: DimensionStylingProperties? = null
        var flexChild: FlexChildStylingProperties? = null
        var spacing: SpacingStylingProperties? = null
        var background: BackgroundStylingProperties? = null
        var text: TextStylingProperties? = null
        // Opened here and closed by the endStructure call after the loop, once the decoder has
        // reported DECODE_DONE.
        val commonDecoder: CompositeDecoder = decoder.beginStructure(descriptor = serialDesc)
        var index: Int
        var done = false
        while (!done) {
            index = commonDecoder.decodeElementIndex(serialDesc)
            // Indices arrive in input order, not 0 to 4 in sequence. Any value other than
            // DECODE_DONE and 0 to 4 falls to the else branch and throws UnknownFieldException.
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    done = true
                }

                0 -> {
                    // The current value is passed as the last argument, so if the same key appears
                    // twice the second decode sees the first result. The variable keeps whatever
                    // the later decode returns.
                    dimension = commonDecoder.decodeNullableSerializableElement<DimensionStylingProperties>(
                        serialDesc,
                        0,
                        DimensionStylingPropertiesSerializer,
                        dimension
                    )
                    seenMask = seenMask or (1 shl 0)
                }

                1 -> {
                    flexChild = commonDecoder.decodeNullableSerializableElement<FlexChildStylingProperties>(
                        serialDesc,
                        1,
                        FlexChildStylingPropertiesSerializer,
                        flexChild
                    )
                    seenMask = seenMask or (1 shl 1)
                }

                2 -> {
                    spacing = commonDecoder.decodeNullableSerializableElement<SpacingStylingProperties>(
                        serialDesc,
                        2,
                        SpacingStylingPropertiesSerializer,
                        spacing
                    )
                    seenMask = seenMask or (1 shl 2)
                }

                3 -> {
                    background = commonDecoder.decodeNullableSerializableElement<BackgroundStylingProperties>(
                        serialDesc,
                        3,
                        BackgroundStylingPropertiesSerializer,
                        background
                    )
                    seenMask = seenMask or (1 shl 3)
                }

                4 -> {
                    text = commonDecoder.decodeNullableSerializableElement<TextStylingProperties>(
                        serialDesc,
                        4,
                        TextStylingPropertiesSerializer,
                        text
                    )
                    seenMask = seenMask or (1 shl 4)
                }

                else -> throw UnknownFieldException(index)
            }
        }
        commonDecoder.endStructure(serialDesc)
        // Elements never seen stay null. For example, input holding only a text entry yields
        // BasicTextStyle(null, null, null, null, text).
        return BasicTextStyle(dimension,
            flexChild,
            spacing,
            background,
            text
        )
    }

    override fun serialize(encoder: Encoder, value: BasicTextStyle) {
        val serialDesc = descriptor
        val commonEncoder = encoder.beginStructure(descriptor = serialDesc)
        // An element is written when it is non-null or when the format wants defaults encoded. For
        // example, with dimension null and shouldEncodeElementDefault false, no dimension entry is
        // produced, and that decodes back to null anyway.
        if (commonEncoder.shouldEncodeElementDefault(serialDesc, 0) || value.dimension != null) commonEncoder.encodeNullableSerializableElement(
            serialDesc,
            0,
            DimensionStylingPropertiesSerializer,
            value.dimension
        )
        if (commonEncoder.shouldEncodeElementDefault(serialDesc, 1) || value.flexChild != null) commonEncoder.encodeNullableSerializableElement(
            serialDesc,
            1,
            FlexChildStylingPropertiesSerializer,
            value.flexChild
        )
        if (commonEncoder.shouldEncodeElementDefault(serialDesc, 2) || value.spacing != null) commonEncoder.encodeNullableSerializableElement(
            serialDesc,
            2,
            SpacingStylingPropertiesSerializer,
            value.spacing
        )
        if (commonEncoder.shouldEncodeElementDefault(serialDesc, 3) || value.background != null) commonEncoder.encodeNullableSerializableElement(
            serialDesc,
            3,
            BackgroundStylingPropertiesSerializer,
            value.background
        )
        if (commonEncoder.shouldEncodeElementDefault(serialDesc, 4) || value.text != null) commonEncoder.encodeNullableSerializableElement(
            serialDesc,
            4,
            TextStylingPropertiesSerializer,
            value.text
        )
        commonEncoder.endStructure(serialDesc)
    }
}

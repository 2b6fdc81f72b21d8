/*
 * Reads and writes StaticIconStyles as six optional, nullable style groups: text, dimension,
 * flexChild, spacing, background and border, each passed to its own styling-properties serializer.
 * The descriptor from init assigns them indices 0 to 5 in that order. The childSerializers array,
 * the decode branches and the encode checks all follow the same order, so inserting or moving a
 * group means updating each of them together. Decoding leaves absent groups null, and encoding
 * leaves out null groups unless the encoder requests default values.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object StaticIconStylesSerializer : GeneratedSerializer<StaticIconStyles> {
    public override val descriptor: SerialDescriptor

    /**
     * Wrapping each serializer in nullable allows an explicit null in the input for every group.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(TextStylingPropertiesSerializer.nullable, DimensionStylingPropertiesSerializer.nullable, FlexChildStylingPropertiesSerializer.nullable, SpacingStylingPropertiesSerializer.nullable, BackgroundStylingPropertiesSerializer.nullable, BorderStylingPropertiesSerializer.nullable)

    public override fun deserialize(decoder: Decoder): StaticIconStyles {
        var text: TextStylingProperties? = null
        var dimension: DimensionStylingProperties? = null
        var flexChild: FlexChildStylingProperties? = null
        var spacing: SpacingStylingProperties? = null
        var background: BackgroundStylingProperties? = null
        var border: BorderStylingProperties? = null
        // Bits 1, 2, 4, 8, 0x10 and 0x20 track indices 0 to 5. Input with only text and border
        // ends with 0x01 or 0x20 = 0x21, which is 33. No group is required, so the mask is never
        // checked against a required set.
        var seenMask: Int = 0

        @Suppress("NAME_SHADOWING") val descriptor = descriptor
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)

        loop@ while (true) {
            // Returns the next index present in the input, in input order, or DECODE_DONE when the
            // structure ends. An index outside 0 to 5 reaches the else branch and throws
            // UnknownFieldException.
            val idx = dec.decodeElementIndex(descriptor);
            when {
                (idx == CompositeDecoder.DECODE_DONE) -> break@loop
                (idx == 0) -> {
                    // The current text goes to the decoder as the previous value, which matters
                    // only if the key repeats.
                    text = dec.decodeNullableSerializableElement(descriptor, 0, TextStylingPropertiesSerializer, text)
                    seenMask = (seenMask or 1)
                }
                (idx == 1) -> {
                    dimension = dec.decodeNullableSerializableElement(descriptor, 1, DimensionStylingPropertiesSerializer, dimension)
                    seenMask = (seenMask or 2)
                }
                (idx == 2) -> {
                    flexChild = dec.decodeNullableSerializableElement(descriptor, 2, FlexChildStylingPropertiesSerializer, flexChild)
                    seenMask = (seenMask or 4)
                }
                (idx == 3) -> {
                    spacing = dec.decodeNullableSerializableElement(descriptor, 3, SpacingStylingPropertiesSerializer, spacing)
                    seenMask = (seenMask or 8)
                }
                (idx == 4) -> {
                    background = dec.decodeNullableSerializableElement(descriptor, 4, BackgroundStylingPropertiesSerializer, background)
                    seenMask = (seenMask or 0x10)
                }
                (idx == 5) -> {
                    border = dec.decodeNullableSerializableElement(descriptor, 5, BorderStylingPropertiesSerializer, border)
                    seenMask = (seenMask or 0x20)
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        // Argument order must match the StaticIconStyles constructor, which this call fills by
        // position.
        return StaticIconStyles(text, dimension, flexChild, spacing, background, border)
    }

    public override fun serialize(encoder: Encoder, value: StaticIconStyles) {
        val self: StaticIconStyles = value
        @Suppress("NAME_SHADOWING") val descriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // shouldEncodeElementDefault returns true when the format writes defaults, and in that
        // case a null text is written as an explicit null.
        if ((output.shouldEncodeElementDefault(descriptor, 0) || (self.text != null))) {
            output.encodeNullableSerializableElement(descriptor, 0, TextStylingPropertiesSerializer, self.text)
        }
        if ((output.shouldEncodeElementDefault(descriptor, 1) || (self.dimension != null))) {
            output.encodeNullableSerializableElement(descriptor, 1, DimensionStylingPropertiesSerializer, self.dimension)
        }
        if ((output.shouldEncodeElementDefault(descriptor, 2) || (self.flexChild != null))) {
            output.encodeNullableSerializableElement(descriptor, 2, FlexChildStylingPropertiesSerializer, self.flexChild)
        }
        if ((output.shouldEncodeElementDefault(descriptor, 3) || (self.spacing != null))) {
            output.encodeNullableSerializableElement(descriptor, 3, SpacingStylingPropertiesSerializer, self.spacing)
        }
        if ((output.shouldEncodeElementDefault(descriptor, 4) || (self.background != null))) {
            output.encodeNullableSerializableElement(descriptor, 4, BackgroundStylingPropertiesSerializer, self.background)
        }
        if ((output.shouldEncodeElementDefault(descriptor, 5) || (self.border != null))) {
            output.encodeNullableSerializableElement(descriptor, 5, BorderStylingPropertiesSerializer, self.border)
        }
        output.endStructure(descriptor)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    init {
        // Six is the element count, and it must equal the number of addElement calls below.
        val serialDesc = PluginGeneratedSerialDescriptor("com.raltetia.network.model.StaticIconStyles", this, 6)
        // true marks the element as optional, so decoding accepts input that leaves it out.
        serialDesc.addElement("text", true)
        serialDesc.addElement("dimension", true)
        serialDesc.addElement("flexChild", true)
        serialDesc.addElement("spacing", true)
        serialDesc.addElement("background", true)
        serialDesc.addElement("border", true)
        descriptor = serialDesc
    }
}

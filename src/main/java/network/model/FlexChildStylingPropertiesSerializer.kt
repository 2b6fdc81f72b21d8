/*
 * Reads and writes FlexChildStylingProperties as three optional, nullable elements: a Float
 * weight, an Int order and a FlexAlignment alignSelf. Descriptor order, childSerializers, the
 * decode branches and the encode calls all share indexes 0 to 2. Decoding takes elements in any
 * order until the format signals the end. Encoding skips null properties unless the format
 * requests defaults.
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
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object FlexChildStylingPropertiesSerializer :
    GeneratedSerializer<FlexChildStylingProperties> {
    /**
     * The true flags make all three elements optional, so an empty structure decodes to a value
     * whose properties are all null.
     */
    override val descriptor: SerialDescriptor = run {
        val elementsCount = 3
        val initialSerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.FlexChildStylingProperties", this, elementsCount)
        initialSerialDescriptor.addElement("weight", true)
        initialSerialDescriptor.addElement("order", true)
        initialSerialDescriptor.addElement("alignSelf", true)
        initialSerialDescriptor
    }

    public override fun childSerializers(): Array<KSerializer<*>> {
        // Primitives use the library's built-in Float and Int serializers. The enum-like
        // FlexAlignment uses the serializer from its companion, and all three are made nullable.
        return arrayOf((FloatSerializer.nullable), (IntSerializer.nullable), (FlexAlignment.Companion.serializer().nullable))
    }

    /**
     * The three locals start as null and are filled only by the branches whose index the decoder
     * reports. Because nothing is required, there is no missing-field check at the end.
     */
    public override fun deserialize(decoder: Decoder): FlexChildStylingProperties {
        val serialDescriptor: SerialDescriptor = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(serialDescriptor)
        // bit n is set once element n has been read
        var seenFlags: Int
        var weight: Float? = null
        var order: Int? = null
        // This local holds the alignSelf element at index 2. Its different name has no effect on
        // the wire, where the descriptor name is used.
        var flexAlignment: FlexAlignment? = null
        seenFlags = 0
        var reading = true
        while (reading) {
            val index = compositeDecoder.decodeElementIndex(serialDescriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    reading = false
                    continue
                }
                0 -> {
                    // The primitive serializers return Float? and Int? directly, so no cast is
                    // needed, unlike the FlexAlignment branch below.
                    weight = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, FloatSerializer, weight)
                    seenFlags = seenFlags or 1
                    continue
                }
                1 -> {
                    order = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, IntSerializer, order)
                    seenFlags = seenFlags or 2
                    continue
                }
                2 -> {
                    flexAlignment = (compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, FlexAlignment.Companion.serializer(), flexAlignment) as FlexAlignment?)
                    // Bits 1, 2 and 4 mark indexes 0, 1 and 2, so a structure holding all three
                    // elements ends with seenFlags at 7.
                    seenFlags = seenFlags or 4
                    continue
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(serialDescriptor)
        // For example, input with only order set to 3 returns FlexChildStylingProperties(null, 3,
        // null).
        return FlexChildStylingProperties(weight, order, flexAlignment)
    }

    /**
     * Writes the elements in index order. Each is skipped when null, unless the format's
     * shouldEncodeElementDefault is true for that index.
     */
    public override fun serialize(encoder: Encoder, value: FlexChildStylingProperties) {
        val serialDescriptor: SerialDescriptor = descriptor
        val streamingCompositeEncoder: CompositeEncoder = encoder.beginStructure(serialDescriptor)
        if (streamingCompositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || value.weight != null) {
            streamingCompositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, FloatSerializer, value.weight)
        }
        if (streamingCompositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || value.order != null) {
            streamingCompositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, IntSerializer, value.order)
        }
        // This reads the alignSelf property and writes it with the same companion serializer that
        // decoding uses.
        if (streamingCompositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || value.alignSelf != null) {
            streamingCompositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, FlexAlignment.Companion.serializer(), value.alignSelf)
        }
        streamingCompositeEncoder.endStructure(serialDescriptor)
    }

    /**
     * FlexChildStylingProperties is not generic, so the array is empty.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}

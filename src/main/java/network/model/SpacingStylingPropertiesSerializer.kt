// PluginGeneratedSerialDescriptor, StringSerializer and EMPTY_SERIALIZER_ARRAY are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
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
import kotlinx.serialization.internal.StringSerializer

/**
 * Converts SpacingStylingProperties to and from three optional, nullable strings: padding, margin
 * and offset.
 */
internal object SpacingStylingPropertiesSerializer : GeneratedSerializer<SpacingStylingProperties> {
    /**
     * All three elements are optional; input with none of them yields an object whose fields are
     * all null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.SpacingStylingProperties", this, 3).apply {
        addElement("padding", true)
        addElement("margin", true)
        addElement("offset", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The nullable wrapper lets each string element hold an explicit null as well as be
        // absent.
        return arrayOf(StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): SpacingStylingProperties {
        // seenMask records bits 0x1, 0x2 and 0x4 for the three elements as they are read.
        var seenMask = 0
        var padding = null as String?
        var margin = null as String?
        var offset = null as String?
        val cInput: CompositeDecoder = decoder.beginStructure(descriptor)
        // Loops until DECODE_DONE in whatever order the format yields indices; any index other
        // than 0, 1 or 2 throws UnknownFieldException.
        loop@ while (true) {
            when (val elementIndex: Int = cInput.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> { break@loop }
                0 -> {
                    // The string goes through the nullable element path, so a null value in the
                    // input leaves padding null.
                    padding = cInput.decodeNullableSerializableElement(descriptor, elementIndex, StringSerializer, padding)
                    seenMask = seenMask or 0x1
                }
                1 -> {
                    margin = cInput.decodeNullableSerializableElement(descriptor, elementIndex, StringSerializer, margin)
                    seenMask = seenMask or 0x2
                }
                2 -> {
                    offset = cInput.decodeNullableSerializableElement(descriptor, elementIndex, StringSerializer, offset)
                    seenMask = seenMask or 0x4
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        cInput.endStructure(descriptor)
        // Fields absent from the input are passed as null, and there is no missing-field check
        // because none of the three is required.
        return SpacingStylingProperties(padding, margin, offset)
    }

    override fun serialize(encoder: Encoder, value: SpacingStylingProperties) {
        val cOutput: CompositeEncoder = encoder.beginStructure(descriptor)
        // Each string is written only when it is non-null or when the format wants defaults
        // written, so a value with only padding set writes just element 0.
        if (cOutput.shouldEncodeElementDefault(descriptor, 0) || value.padding != null) cOutput.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.padding)
        if (cOutput.shouldEncodeElementDefault(descriptor, 1) || value.margin != null) cOutput.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.margin)
        if (cOutput.shouldEncodeElementDefault(descriptor, 2) || value.offset != null) cOutput.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.offset)
        cOutput.endStructure(descriptor)
    }

    /**
     * SpacingStylingProperties takes no type-argument serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}

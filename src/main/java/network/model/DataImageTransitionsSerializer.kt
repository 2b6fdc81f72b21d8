/*
 * Converts DataImageTransitions to and from a one-element structure whose single field, own, is
 * nullable and optional. Decoding reads keys until the decoder reports the end and stores own
 * whenever its index appears. Encoding writes own only when it is non-null or the format asks for
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object DataImageTransitionsSerializer : GeneratedSerializer<DataImageTransitions> {
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        DataImageStylesSerializer.nullable
    )

    /**
     * The element count 1 matches the single addElement call, and the true flag lets input omit
     * own.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.DataImageTransitions", this, 1).apply {
            addElement("own", true)
        }
    override fun deserialize(decoder: Decoder): DataImageTransitions {
        var own: DataImageStyles? = null
        var seenMask = 0
        // If own never appears, own stays null and the mask stays 0.
        decoder.decodeStructure(descriptor) {
            var readFieldsMask = 0
            loop@ while (true) {
                // Index 0 is the only known element. DECODE_DONE stops the loop, and any other
                // index, such as the marker for an unrecognized key, throws UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        own = decodeNullableSerializableElement(descriptor, 0, DataImageStylesSerializer, own)
                        readFieldsMask = readFieldsMask or 0x1
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
            seenMask = readFieldsMask
        }
        // With no own key in the input, the result is DataImageTransitions(null).
        return DataImageTransitions(own)
    }

    override fun serialize(encoder: Encoder, value: DataImageTransitions) {
        val output = encoder.beginStructure(descriptor)
        val ownSerializer = DataImageStylesSerializer
        val own = value.own
        // With default JSON settings a null own is left out, so the empty object that results
        // decodes back to own = null.
        if (output.shouldEncodeElementDefault(descriptor, 0) || own != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                ownSerializer,
                own
            )
        }
        output.endStructure(descriptor)
    }
}

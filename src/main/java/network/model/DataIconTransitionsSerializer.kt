/*
 * Converts DataIconTransitions to and from kotlinx.serialization formats, with one optional
 * element own of type DataIconStyles at index 0. The descriptor, childSerializers, deserialize and
 * serialize must agree on that index. Decoding reads indices until DECODE_DONE, rejects anything
 * but 0 with UnknownFieldException, and constructs the object from whatever own ended up as.
 * Encoding omits a null own unless the format asks for defaults.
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

object DataIconTransitionsSerializer : GeneratedSerializer<DataIconTransitions> {
    /**
     * The count 1 here matches the single element added below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.raltetia.network.model.DataIconTransitions",
        DataIconTransitionsSerializer,
        1
    ).apply {
        // Optional element. If the input has no "own" key, own stays null and bit 0 stays
        // clear.
        addElement("own", true)
    }

    /**
     * DataIconStylesSerializer is made nullable to match the nullable own field.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            DataIconStylesSerializer.nullable
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): DataIconTransitions {
        val serialDesc = descriptor
        // Bit set of the elements that were present in the input
        var seenMask = 0
        var own: DataIconStyles? = null
        val commonDecoder: CompositeDecoder = decoder.beginStructure(descriptor = serialDesc)
        var index: Int
        var done = false
        while (!done) {
            index = commonDecoder.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    done = true
                }

                0 -> {
                    // The earlier own is handed in as the previous value, which matters only if
                    // the key appears more than once.
                    own = commonDecoder.decodeNullableSerializableElement<DataIconStyles>(
                        serialDesc,
                        0,
                        DataIconStylesSerializer,
                        own
                    )
                    seenMask = seenMask or (1 shl 0)
                }

                else -> throw UnknownFieldException(index)
            }
        }
        commonDecoder.endStructure(serialDesc)
        // own is null here when the key was absent or explicitly null.
        return DataIconTransitions(own
        )
    }

    override fun serialize(encoder: Encoder, value: DataIconTransitions) {
        val serialDesc = descriptor
        val commonEncoder = encoder.beginStructure(descriptor = serialDesc)
        // For example, own null with shouldEncodeElementDefault false writes nothing for index 0.
        // A non-null own is always written.
        if (commonEncoder.shouldEncodeElementDefault(serialDesc, 0) || value.own != null) commonEncoder.encodeNullableSerializableElement(
            serialDesc,
            0,
            DataIconStylesSerializer,
            value.own
        )
        commonEncoder.endStructure(serialDesc)
    }
}

/*
 * Reads and writes NetworkPlacementContext as three required string elements: the tag id,
 * pageInstanceGuid and token. Decoding collects them in any order, records each one in a bit mask,
 * and throws if any of the three never arrived. Encoding always writes all three, because none of
 * them is optional or nullable. The descriptor, the decode branches and the encode calls share
 * indexes 0 to 2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object NetworkPlacementContextSerializer :
    GeneratedSerializer<NetworkPlacementContext> {
    /**
     * The false flags mark every element as required, and that is why deserialize checks the bit
     * mask before building the result.
     */
    override val descriptor: SerialDescriptor = run {
        val elementsCount = 3
        val initialSerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.NetworkPlacementContext", this, elementsCount)
        initialSerialDescriptor.addElement("roktTagId", false)
        initialSerialDescriptor.addElement("pageInstanceGuid", false)
        initialSerialDescriptor.addElement("token", false)
        initialSerialDescriptor
    }

    public override fun childSerializers(): Array<KSerializer<*>> {
        // The plain, non-nullable StringSerializer matches the non-null String properties.
        return arrayOf((StringSerializer), (StringSerializer), (StringSerializer))
    }

    public override fun deserialize(decoder: Decoder): NetworkPlacementContext {
        val serialDescriptor: SerialDescriptor = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(serialDescriptor)
        // bit n is set once element n has been read
        var seenFlags: Int
        // These locals are nullable only so that a value not read yet can be told apart from one
        // that was. They are forced to non-null once the mask check passes.
        var tagId: String? = null
        var pageInstanceGuid: String? = null
        var token: String? = null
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
                    // decodeStringElement reads a primitive string directly, with no previous
                    // value and no nested serializer.
                    tagId = compositeDecoder.decodeStringElement(serialDescriptor, 0)
                    seenFlags = seenFlags or 1
                    continue
                }
                1 -> {
                    pageInstanceGuid = compositeDecoder.decodeStringElement(serialDescriptor, 1)
                    seenFlags = seenFlags or 2
                    continue
                }
                2 -> {
                    token = compositeDecoder.decodeStringElement(serialDescriptor, 2)
                    seenFlags = seenFlags or 4
                    continue
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(serialDescriptor)
        // Mask 7 covers bits 0 to 2. For example, input missing only token leaves seenFlags at 1
        // or 2, which is 3, and 3 differs from 7, so throwMissingFieldException reports the absent
        // element from the descriptor names.
        if (7 != (seenFlags and 7)) throwMissingFieldException(seenFlags, 7, serialDescriptor)
        // Reaching this line means all three bits were set, so every local was assigned a string
        // before the non-null assertions run.
        return NetworkPlacementContext(tagId!!, pageInstanceGuid!!, token!!)
    }

    /**
     * No shouldEncodeElementDefault check is made here, because required elements must always
     * appear in the output.
     */
    public override fun serialize(encoder: Encoder, value: NetworkPlacementContext) {
        val serialDescriptor: SerialDescriptor = descriptor
        val streamingCompositeEncoder: CompositeEncoder = encoder.beginStructure(serialDescriptor)
        streamingCompositeEncoder.encodeStringElement(serialDescriptor, 0, value.roktTagId)
        streamingCompositeEncoder.encodeStringElement(serialDescriptor, 1, value.pageInstanceGuid)
        streamingCompositeEncoder.encodeStringElement(serialDescriptor, 2, value.token)
        streamingCompositeEncoder.endStructure(serialDescriptor)
    }

    /**
     * NetworkPlacementContext takes no type parameters.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}

/*
 * Converts NetworkPage, made of three required strings pageId, pageType and platformType, to and
 * from kotlinx.serialization formats. deserialize records each decoded index in a bit mask. After
 * the structure ends, it throws a missing-field error unless all three bits are set, so the
 * non-null assertions when building the object cannot fail. serialize always writes all three
 * strings in index order.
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

object NetworkPageSerializer : GeneratedSerializer<NetworkPage> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.raltetia.network.model.NetworkPage",
        NetworkPageSerializer,
        3
    ).apply {
        // false marks each element required. That required set is what the mask 7 below checks.
        addElement("pageId", false)
        addElement("pageType", false)
        addElement("platformType", false)
    }

    /**
     * Plain, non-nullable string serializers, one per element in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): NetworkPage {
        val serialDesc = descriptor
        // Bit set of the elements that were present in the input
        var bitMask0 = 0
        var pageId: String? = null
        var pageType: String? = null
        var platformType: String? = null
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
                    pageId = commonDecoder.decodeStringElement(serialDesc, 0)
                    bitMask0 = bitMask0 or (1 shl 0)
                }

                1 -> {
                    pageType = commonDecoder.decodeStringElement(serialDesc, 1)
                    bitMask0 = bitMask0 or (1 shl 1)
                }

                2 -> {
                    platformType = commonDecoder.decodeStringElement(serialDesc, 2)
                    bitMask0 = bitMask0 or (1 shl 2)
                }

                else -> throw UnknownFieldException(index)
            }
        }
        commonDecoder.endStructure(serialDesc)
        // 7 is bits 0, 1 and 2, one per element. Example: input lacking platformType leaves the
        // mask at 3, and 3 and 7 is 3, which is not 7, so throwMissingFieldException reports the
        // absent field from the mask and the descriptor.
        if (7 != (bitMask0 and 7)) throwMissingFieldException(bitMask0, 7, serialDesc)
        // Each !! holds because the check above ensured all three were decoded.
        return NetworkPage(pageId!!,
            pageType!!,
            platformType!!
        )
    }

    override fun serialize(encoder: Encoder, value: NetworkPage) {
        val serialDesc = descriptor
        // This works with whatever CompositeEncoder beginStructure
        // returns.
        val commonEncoder: CompositeEncoder = encoder.beginStructure(descriptor = serialDesc)
        // There is no shouldEncodeElementDefault check here, since required elements have no
        // default and are always written.
        commonEncoder.encodeStringElement(serialDesc, 0, value.pageId)
        commonEncoder.encodeStringElement(serialDesc, 1, value.pageType)
        commonEncoder.encodeStringElement(serialDesc, 2, value.platformType)
        commonEncoder.endStructure(serialDesc)
    }
}

/*
 * Serializes MarketingScreen as a structure with one Int element, offerIndex. Deserializing reads
 * element indices in a loop until DECODE_DONE and rejects any other index.
 */
package app.offers.ui

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object MarketingScreenSerializer : GeneratedSerializer<MarketingScreen> {
    /**
     * The descriptor declares exactly one element, so element index 0 used below must stay in step
     * with this single addElement call.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.roktux.component.LayoutVariants.MarketingScreen", this, 1).apply {
            // Passing false marks offerIndex as required rather than optional.
            addElement("offerIndex", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer())

    override fun serialize(encoder: Encoder, value: MarketingScreen) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeIntElement(descriptor, 0, value.offerIndex)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): MarketingScreen {
        val dec = decoder.beginStructure(descriptor)
        // If the input never supplies element 0, index keeps this 0 and the result is
        // MarketingScreen(0) with no error raised.
        var index = 0
        var shouldDecode = true
        while (shouldDecode) {
            // The loop lets element 0 arrive in any position and even repeat, in which case the
            // last value wins.
            when (val i = dec.decodeElementIndex(descriptor)) {
                0 -> index = dec.decodeIntElement(descriptor, 0)
                CompositeDecoder.DECODE_DONE -> shouldDecode = false
                else -> throw UnknownFieldException(i)
            }
        }
        // endStructure must follow the loop so the decoder can close the structure it opened with
        // beginStructure.
        dec.endStructure(descriptor)
        return MarketingScreen(index)
    }
}

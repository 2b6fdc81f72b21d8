/*
 * Reads and writes CarouselDistributionTransitions as a structure with one element, own, a
 * nullable CarouselDistributionStyles handled by CarouselDistributionStylesSerializer. serialize
 * writes own only when it is non-null or when the format requests defaults. deserialize loops over
 * element indices until the format reports that the structure is done. Index 0 in the descriptor,
 * in both methods and in childSerializers must keep referring to the same element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CarouselDistributionTransitionsSerializer : GeneratedSerializer<CarouselDistributionTransitions> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.CarouselDistributionTransitions", this, 1)
            .apply {
                addElement("own", true)
            }

    override fun serialize(encoder: Encoder, value: CarouselDistributionTransitions) {
        val output = encoder.beginStructure(descriptor)
        // With defaults not requested and own null, nothing is written between beginStructure and
        // endStructure, which gives an empty object in JSON.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.own != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                CarouselDistributionStylesSerializer,
                value.own
            )
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CarouselDistributionTransitions {
        var seenMask = 0
        var own: CarouselDistributionStyles? = null
        val input = decoder.beginStructure(descriptor)
        var readNext: Boolean
        do {
            val index = input.decodeElementIndex(descriptor)
            readNext = false
            when (index) {
                CompositeDecoder.DECODE_DONE -> {} // end of structure
                0 -> {
                    // The current own is passed in as the previous value and the result reassigns
                    // the local, so if the key repeats, the last decoded value is the one used.
                    own =
                        input.decodeNullableSerializableElement(descriptor, 0, CarouselDistributionStylesSerializer, own) as CarouselDistributionStyles?
                    seenMask = seenMask or 0x1
                    readNext = true
                }
                else -> throw UnknownFieldException(index)
            }
        } while (readNext)
        // endStructure has to follow the loop so the decoder finishes the structure before the
        // instance is built.
        input.endStructure(descriptor)
        // seenMask is 0x1 when own appeared, even as null, and 0 when the object was empty.
        return CarouselDistributionTransitions(own)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    /**
     * Holds one entry for index 0, wrapped as nullable because own may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(CarouselDistributionStylesSerializer.nullable)
    }
}

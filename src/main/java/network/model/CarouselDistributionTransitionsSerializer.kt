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

/**
 * Wraps a single optional element, own, which holds CarouselDistributionStyles.
 */
object CarouselDistributionTransitionsSerializer : GeneratedSerializer<CarouselDistributionTransitions> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.CarouselDistributionTransitions", this, 1)
            .apply {
                addElement("own", true)
            }

    override fun serialize(encoder: Encoder, value: CarouselDistributionTransitions) {
        val output = encoder.beginStructure(descriptor)
        // own is skipped when null unless the format encodes defaults. An empty object and an
        // explicit null both decode to null.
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
        var seen0 = 0
        var local0: CarouselDistributionStyles? = null
        val input = decoder.beginStructure(descriptor)
        var input_loop1_loopBody: Boolean
        do {
            // The loop ends on -1. A second own key receives the first result as its previous
            // value, and any other index throws.
            val input_loop1_index = input.decodeElementIndex(descriptor)
            input_loop1_loopBody = false
            when (input_loop1_index) {
                CompositeDecoder.DECODE_DONE -> {} // end of structure
                0 -> {
                    local0 =
                        input.decodeNullableSerializableElement(descriptor, 0, CarouselDistributionStylesSerializer, local0) as CarouselDistributionStyles?
                    seen0 = seen0 or 0x1
                    input_loop1_loopBody = true
                }
                else -> throw UnknownFieldException(input_loop1_index)
            }
        } while (input_loop1_loopBody)
        input.endStructure(descriptor)
        // seen0 is 0x1 when own appeared, even as null, and 0 when the object was empty.
        return CarouselDistributionTransitions(local0)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Nullable to match the optional element.
        return arrayOf(CarouselDistributionStylesSerializer.nullable)
    }
}

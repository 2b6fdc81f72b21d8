/*
 * Reads and writes CarouselDistributionElements as a structure with one required element, own,
 * which is a list of StatelessStylingBlock values styled by CarouselDistributionStylesSerializer.
 * The descriptor fixes the element's name at index 0, and childSerializers lists the serializer
 * for that index. Both deserialize and serialize open the structure, handle index 0 and close it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.*
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.*
import kotlinx.serialization.encoding.*
import kotlinx.serialization.internal.*

object CarouselDistributionElementsSerializer : GeneratedSerializer<CarouselDistributionElements> {
    override val descriptor: SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.raltetia.network.model.CarouselDistributionElements", this, 1).apply {
        addElement("own", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ListSerializer(StatelessStylingBlock.Companion.serializer(CarouselDistributionStylesSerializer)))

    override fun deserialize(decoder: Decoder): CarouselDistributionElements {
        var localDescriptor = descriptor
        val composite = decoder.beginStructure(localDescriptor)
        var index = 0
        var own: List<StatelessStylingBlock<CarouselDistributionStyles>>? = null
        var isDone = false
        while (!isDone) {
            index = composite.decodeElementIndex(localDescriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> isDone = true
                // Each occurrence of index 0 reassigns own, so the last one decoded is kept. Any
                // index other than 0 or DECODE_DONE throws.
                0 -> own = composite.decodeSerializableElement(localDescriptor, 0, ListSerializer(StatelessStylingBlock.Companion.serializer(CarouselDistributionStylesSerializer)), own)
                else -> throw  UnknownFieldException(index)
            }
        }
        composite.endStructure(localDescriptor)
        // If the input never had the element, own stays null, and the !! then throws
        // NullPointerException instead of returning.
        return CarouselDistributionElements(own!!)
    }


    override fun serialize(encoder: Encoder, `value`: CarouselDistributionElements) {
        val localDescriptor = descriptor
        val output = encoder.beginStructure(localDescriptor)
        output.encodeSerializableElement(localDescriptor, 0, ListSerializer(StatelessStylingBlock.Companion.serializer(CarouselDistributionStylesSerializer)), `value`.own)
        output.endStructure(localDescriptor)
    }
}

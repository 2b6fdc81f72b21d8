/*
 * Converts CarouselDistributionModel<T> to and from kotlinx.serialization structures by hand,
 * using the serializer for T supplied at construction. The descriptor fixes three elements by
 * index, and childSerializers, deserialize and serialize all rely on that order: 0 viewableItems,
 * 1 peekThroughSize, 2 styles. Decoding collects fields into locals in whatever order the input
 * gives them and builds the model only after the structure ends. Encoding writes the fields back
 * in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.IntSerializer

public class CarouselDistributionModelSerializer<T : Any>(
    val typeSerial0: KSerializer<T>) : GeneratedSerializer<CarouselDistributionModel<T>> {
    /**
     * Only "styles" is marked optional, so a format may accept input without it; the other two
     * elements are required by the descriptor.
     */
    override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor("com.raltetia.network.model.CarouselDistributionModel",
        this, 3) {
        init {
            addElement("viewableItems", false)
            addElement("peekThroughSize", false)
            addElement("styles", true)
        }
    }

    /**
     * Entries must stay aligned with the descriptor indices; the styles serializer is wrapped in
     * nullable because that element may hold null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( ListSerializer(IntSerializer), ListSerializer(BoxSize.Companion.serializer()), LayoutStyle.serializer(CarouselDistributionElementsSerializer, ConditionalStyleTransition.serializer(
        CarouselDistributionTransitionsSerializer, typeSerial0)).nullable )

    override fun deserialize(decoder: Decoder): CarouselDistributionModel<T> {
        var input = decoder.beginStructure(descriptor)
        var viewableItems: List<Int>? = null
        var peekThroughSize: List<BoxSize>? = null
        var styles: LayoutStyle<CarouselDistributionElements, ConditionalStyleTransition<CarouselDistributionTransitions, T>>? = null

        // Each decodeElementIndex call yields the next field index or DECODE_DONE; an index
        // outside 0..2 throws UnknownFieldException.
        loop@ while (true) {
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                // The value already read is passed back, so a key that appears twice is handed to
                // the decoder together with its earlier result.
                0 -> viewableItems = input.decodeSerializableElement(
                    descriptor, 0, ListSerializer(IntSerializer),  viewableItems)

                1 -> peekThroughSize = input.decodeSerializableElement(
                    descriptor, 1, ListSerializer(BoxSize.Companion.serializer()),  peekThroughSize)

                2 -> styles = input.decodeNullableSerializableElement(
                    descriptor, 2,
                    LayoutStyle.serializer(CarouselDistributionElementsSerializer, ConditionalStyleTransition.serializer(
                        CarouselDistributionTransitionsSerializer, typeSerial0)),  styles)

                else -> throw UnknownFieldException(i)
            }
        }

        input.endStructure(descriptor)
        // An absent viewableItems or peekThroughSize leaves its local null, so the !! throws
        // NullPointerException here; an absent styles simply stays null.
        return CarouselDistributionModel(viewableItems!!, peekThroughSize!!, styles)
    }
    override fun serialize(encoder: Encoder, value: CarouselDistributionModel<T>) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(
            descriptor, 0, ListSerializer(IntSerializer),  value.viewableItems)

        output.encodeSerializableElement(
            descriptor, 1, ListSerializer(BoxSize.Companion.serializer()),  value.peekThroughSize)

        // With styles null and a format that does not encode defaults, element 2 is skipped and
        // the output holds only indices 0 and 1; decoding that output gives styles null again.
        if (output.shouldEncodeElementDefault(descriptor,2) || value.styles != null)
            output.encodeNullableSerializableElement(descriptor, 2,
                LayoutStyle.serializer(CarouselDistributionElementsSerializer, ConditionalStyleTransition.serializer(
                    CarouselDistributionTransitionsSerializer, typeSerial0)),  value.styles)

        output.endStructure(descriptor)
    }
    /**
     * Exposes the serializer for T so callers can see which type argument this instance handles.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial0)
}

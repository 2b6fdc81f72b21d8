/*
 * Serializes the generic OneByOneDistributionModel, using typeSerial0 as the serializer for the
 * model's one type argument. That serializer is threaded into ConditionalStyleTransition inside
 * the LayoutStyle serializer used for styles. The same composition appears in childSerializers,
 * deserialize and serialize, so a change to one must be made in all three. styles is optional and
 * nullable, while transition is required and decoding fails if it is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

class OneByOneDistributionModelSerializer(val typeSerial0: KSerializer<*>) : GeneratedSerializer<OneByOneDistributionModel<*>> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.OneByOneDistributionModel", this, 2).apply {
        // true marks styles optional and false marks transition required, which matches the
        // single-bit check in deserialize.
        addElement("styles", true)
        addElement("transition", false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        val elementSerializers = arrayOfNulls<KSerializer<*>>(2)
        // Index 0 holds the nullable styles serializer and index 1 holds the StyleValue serializer
        // for transition, in descriptor order.
        elementSerializers[0] = LayoutStyle.serializer(OneByOneDistributionElementsSerializer, ConditionalStyleTransition.serializer(OneByOneDistributionTransitionsSerializer, typeSerial0)).nullable
        elementSerializers[1] = StyleValue.Companion.serializer()
        return elementSerializers as Array<KSerializer<*>>
    }

    override fun deserialize(decoder: Decoder): OneByOneDistributionModel<*> {
        var bitField0 = 0
        var styles: LayoutStyle<*, *>? = null
        var transition: StyleValue? = null
        val input = decoder.beginStructure(descriptor)
        
        LOOP@while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@LOOP
                0 -> {
                    styles = (input.decodeNullableSerializableElement(descriptor, 0, LayoutStyle.serializer(OneByOneDistributionElementsSerializer, ConditionalStyleTransition.serializer(OneByOneDistributionTransitionsSerializer, typeSerial0)), styles))
                    bitField0 = bitField0 or 1
                }
                1 -> {
                    transition = (input.decodeSerializableElement(descriptor, 1, StyleValue.Companion.serializer(), transition))
                    bitField0 = bitField0 or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        
        input.endStructure(descriptor)
        // Only bit 2, set when transition is read, is checked. Input with only styles gives
        // bitField0 1, and 1 and 2 is 0, so a missing-field error is thrown. A missing styles
        // simply leaves null.
        if (2 != (bitField0 and 2)) throwMissingFieldException(bitField0, 2, descriptor)
        // The result is built with Any? as its type argument, since here the actual type is known
        // only through typeSerial0.
        return OneByOneDistributionModel<Any?>(styles, transition!!)
    }

    override fun serialize(encoder: Encoder, value: OneByOneDistributionModel<*>) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0)) {
            // The cast to KSerializer<Any> lets the star-projected value.styles be passed. styles
            // is written when the format encodes defaults, and otherwise only when it is not null.
            output.encodeNullableSerializableElement(descriptor, 0, LayoutStyle.serializer(OneByOneDistributionElementsSerializer, ConditionalStyleTransition.serializer(OneByOneDistributionTransitionsSerializer, typeSerial0)) as KSerializer<Any>, value.styles)
        } else if (value.styles != null) {
            output.encodeNullableSerializableElement(descriptor, 0, LayoutStyle.serializer(OneByOneDistributionElementsSerializer, ConditionalStyleTransition.serializer(OneByOneDistributionTransitionsSerializer, typeSerial0)) as KSerializer<Any>, value.styles)
        }
        output.encodeSerializableElement(descriptor, 1, StyleValue.Companion.serializer(), value.transition)
        output.endStructure(descriptor)
    }

    /**
     * This exposes typeSerial0 as the serializer of the model's single type parameter.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf(typeSerial0)
    }
}

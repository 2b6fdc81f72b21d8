/*
 * Converts BasicTextModel to and from any kotlinx.serialization format by hand, in the shape the
 * plugin would generate: an optional styles element and a required value string. The
 * typeSerializer given to the constructor is passed into the nested ConditionalStyleTransition
 * serializer for both decoding and encoding, and typeParametersSerializers reports it back.
 * Element indices 0 and 1 must match across the descriptor, childSerializers, the decode cases and
 * the encode calls. Reordering one of these without the others would read or write the wrong
 * element.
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
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

class BasicTextModelSerializer(val typeSerializer: KSerializer<*>) :
    GeneratedSerializer<BasicTextModel<*>> {
    /**
     * The boolean on each element flags it as optional, so styles may be absent from the input
     * while value may not. The order of addElement calls fixes styles at index 0 and value at
     * index 1.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.BasicTextModel", this, 2).apply {
            addElement("styles", true)
            addElement("value", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            LayoutStyle.serializer(
                BasicTextElementsSerializer,
                ConditionalStyleTransition.serializer(BasicTextTransitionsSerializer, typeSerializer)
            ).nullable,
            StringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): BasicTextModel<*> {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // bit mask of the elements read from the input
        var seen = 0
        // Both start as null. Styles may legitimately stay null, while value is only used after
        // the mask check below proves it was read.
        var styles = null as LayoutStyle<*, *>?
        var value = null as String?
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    styles = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        LayoutStyle.serializer(
                            BasicTextElementsSerializer,
                            ConditionalStyleTransition.serializer(BasicTextTransitionsSerializer, typeSerializer)
                        ),
                        styles
                    )
                    seen = seen or 0x1
                }

                1 -> {
                    value = compositeDecoder.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Bit 2 belongs to value. If the input held only styles, seen is 1, and 1 and 2 is 0, so a
        // missing-field exception is thrown instead of reaching the null assertion below.
        if (2 != (seen and 2)) throwMissingFieldException(seen, 2, descriptor)
        // The cast fixes the predicate type argument to Any, because the element serializer is
        // built from the wildcard typeSerializer.
        return BasicTextModel(styles as LayoutStyle<BasicTextElements, ConditionalStyleTransition<BasicTextTransitions, Any>>?, value!!)
    }

    override fun serialize(encoder: Encoder, value: BasicTextModel<*>) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Styles is written when it is non-null or when the format asks for defaults. With styles
        // null and defaults off, only value appears in the output.
        if ((compositeEncoder.shouldEncodeElementDefault(descriptor, 0)) || (value.styles != null)) {
            val item = value.styles
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                0,
                LayoutStyle.serializer(
                    BasicTextElementsSerializer,
                    ConditionalStyleTransition.serializer(BasicTextTransitionsSerializer, typeSerializer)
                ) as KSerializer<Any>,
                item
            )
        }
        run {
            val item = value.value
            compositeEncoder.encodeStringElement(descriptor, 1, item)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf(typeSerializer)
    }
}

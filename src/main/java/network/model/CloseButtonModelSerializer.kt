/*
 * Encodes and decodes CloseButtonModel as a three-element structure for any pair of type
 * arguments, which are supplied as the two constructor serializers. childSerializer is applied to
 * each item of the required children list, while valueSerializer is nested inside the
 * ConditionalStyleTransition serializer used for the optional styles. Decoding collects styles,
 * children and dismissalMethod in untyped holders in whatever order keys arrive, then casts them
 * when building the model. Encoding writes children unconditionally, and writes styles and
 * dismissalMethod only when they are non-null or the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package network.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

class CloseButtonModelSerializer(
    val childSerializer: KSerializer<*>,
    val valueSerializer: KSerializer<*>
) : GeneratedSerializer<CloseButtonModel<*, *>> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.raltetia.network.model.CloseButtonModel",
            this,
            3
        ).apply {
            addElement("styles", isOptional = true)
            addElement("children", isOptional = false)
            addElement("dismissalMethod", isOptional = true)
        }

    /**
     * The styles serializer is cast to KSerializer<Any> because nullable only applies to a
     * serializer of a non-null type. Entries 0 and 2 are nullable to match the
     * decodeNullableSerializableElement calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            (LayoutStyle.serializer(
                CloseButtonElementsSerializer,
                ConditionalStyleTransition.serializer(
                    CloseButtonTransitionsSerializer,
                    valueSerializer
                )
            ) as KSerializer<Any>).nullable,
            ArrayListSerializer(childSerializer),
            StringSerializer.nullable
        )
    }

    override fun deserialize(
        decoder: Decoder
    ): CloseButtonModel<*, *> {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var readNext = true
        var styles: Any? = null
        var children: Any? = null
        var dismissalMethod: Any? = null
        while (readNext) {
            val index = input.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> readNext = false
                // An explicit null in the input and an absent styles key both leave styles null.
                0 -> styles = input.decodeNullableSerializableElement(
                    serialDesc,
                    0,
                    LayoutStyle.serializer(
                        CloseButtonElementsSerializer,
                        ConditionalStyleTransition.serializer(
                            CloseButtonTransitionsSerializer,
                            valueSerializer
                        )
                    ),
                    styles
                )
                // Only children is declared non-optional, and each of its items goes through
                // childSerializer.
                1 -> children = input.decodeSerializableElement(
                    serialDesc,
                    1,
                    ArrayListSerializer(childSerializer),
                    children
                )
                2 -> dismissalMethod = input.decodeNullableSerializableElement(
                    serialDesc,
                    2,
                    StringSerializer,
                    dismissalMethod
                )
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(serialDesc)
        // These casts are unchecked: the element types of the styles transitions and of children
        // are not verified here.
        return CloseButtonModel(
            styles as LayoutStyle<CloseButtonElements, ConditionalStyleTransition<CloseButtonTransitions, *>>?,
            children as List<Any?>,
            dismissalMethod as String?
        )
    }

    override fun serialize(
        encoder: Encoder,
        obj: CloseButtonModel<*, *>
    ) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        with(output) {
            val styles = obj.styles
            // With styles null and a format that skips defaults, the styles key is left out
            // entirely, and decoding reads that back as null.
            if (shouldEncodeElementDefault(serialDesc, 0) || styles != null) {
                encodeNullableSerializableElement(
                    serialDesc,
                    0,
                    LayoutStyle.serializer(
                        CloseButtonElementsSerializer,
                        ConditionalStyleTransition.serializer(
                            CloseButtonTransitionsSerializer,
                            valueSerializer
                        )
                    ) as KSerializer<Any>,
                    styles
                )
            }
            // The cast to KSerializer<Any?> lets the list serializer accept obj.children, whose
            // element type is not known here.
            val childrenSerializer = ArrayListSerializer(childSerializer as KSerializer<Any?>)
            val children = obj.children
            val dismissalMethod = obj.dismissalMethod
            // children is written whatever its contents, an empty list included.
            encodeSerializableElement(serialDesc, 1, childrenSerializer, children)
            if (shouldEncodeElementDefault(
                    serialDesc,
                    2
                ) || dismissalMethod != null
            ) {
                encodeNullableSerializableElement(
                    serialDesc,
                    2,
                    StringSerializer,
                    dismissalMethod
                )
            }
        }
        output.endStructure(serialDesc)
    }

    /**
     * Returns the serializers in type-parameter order, child first, then value.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            childSerializer,
            valueSerializer
        )
    }
}

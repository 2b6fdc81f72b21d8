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

/**
 * Serializer for CloseButtonModel. childSerializer handles each entry of children, and
 * valueSerializer handles the transition value inside styles.
 */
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
            // Only children is required. styles and dismissalMethod may be absent and then stay
            // null.
            addElement("styles", isOptional = true)
            addElement("children", isOptional = false)
            addElement("dismissalMethod", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The LayoutStyle serializer is cast to KSerializer<Any> so nullable can be applied
        // despite its star-projected type argument.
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
        val local0 = descriptor
        val local1 = decoder.beginStructure(local0)
        var local2 = true
        var local3: Any? = null
        var local4: Any? = null
        var local5: Any? = null
        while (local2) {
            val local6 = local1.decodeElementIndex(local0)
            when (local6) {
                CompositeDecoder.DECODE_DONE -> local2 = false
                // styles and dismissalMethod go through the nullable decode path, so an explicit
                // null in input is accepted for them but not for children.
                0 -> local3 = local1.decodeNullableSerializableElement(
                    local0,
                    0,
                    LayoutStyle.serializer(
                        CloseButtonElementsSerializer,
                        ConditionalStyleTransition.serializer(
                            CloseButtonTransitionsSerializer,
                            valueSerializer
                        )
                    ),
                    local3
                )
                1 -> local4 = local1.decodeSerializableElement(
                    local0,
                    1,
                    ArrayListSerializer(childSerializer),
                    local4
                )
                2 -> local5 = local1.decodeNullableSerializableElement(
                    local0,
                    2,
                    StringSerializer,
                    local5
                )
                else -> throw UnknownFieldException(local6)
            }
        }
        local1.endStructure(local0)
        // A missing children list fails the non-null cast. The generic arguments of styles and
        // children are unchecked casts.
        return CloseButtonModel(
            local3 as LayoutStyle<CloseButtonElements, ConditionalStyleTransition<CloseButtonTransitions, *>>?,
            local4 as List<Any?>,
            local5 as String?
        )
    }

    override fun serialize(
        encoder: Encoder,
        obj: CloseButtonModel<*, *>
    ) {
        val local0 = descriptor
        val local1 = encoder.beginStructure(local0)
        with(local1) {
            val local2 = obj.styles
            // styles is omitted when null unless the format asks for defaults, so null round-trips
            // as an absent key.
            if (shouldEncodeElementDefault(local0, 0) || local2 != null) {
                encodeNullableSerializableElement(
                    local0,
                    0,
                    LayoutStyle.serializer(
                        CloseButtonElementsSerializer,
                        ConditionalStyleTransition.serializer(
                            CloseButtonTransitionsSerializer,
                            valueSerializer
                        )
                    ) as KSerializer<Any>,
                    local2
                )
            }
            val local3 = ArrayListSerializer(childSerializer as KSerializer<Any?>)
            val local4 = obj.children
            val local5 = obj.dismissalMethod
            // children is always written. Its list serializer is rebuilt from childSerializer on
            // every call.
            encodeSerializableElement(local0, 1, local3, local4)
            if (shouldEncodeElementDefault(
                    local0,
                    2
                ) || local5 != null
            ) {
                encodeNullableSerializableElement(
                    local0,
                    2,
                    StringSerializer,
                    local5
                )
            }
        }
        local1.endStructure(local0)
    }

    /**
     * Order matches the constructor parameters: childSerializer, then valueSerializer.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            childSerializer,
            valueSerializer
        )
    }
}

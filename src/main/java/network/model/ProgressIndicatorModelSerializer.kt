@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package network.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializer for ProgressIndicatorModel. valueSerializer supplies the transition value type inside
 * styles and is its only type parameter serializer.
 */
class ProgressIndicatorModelSerializer(
    val valueSerializer: KSerializer<*>
) : GeneratedSerializer<ProgressIndicatorModel<*>> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.raltetia.network.model.ProgressIndicatorModel",
            this,
            4
        ).apply {
            // Only indicator is required. The other three elements may be absent.
            addElement("styles", isOptional = true)
            addElement("indicator", isOptional = false)
            addElement("startPosition", isOptional = true)
            addElement("accessibilityHidden", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries follow element indices: 0 styles, 1 indicator, 2 startPosition, 3
        // accessibilityHidden.
        return arrayOf<KSerializer<*>>(
            (LayoutStyle.serializer(
                ProgressIndicatorElementsSerializer,
                ConditionalStyleTransition.serializer(
                    ProgressIndicatorTransitionsSerializer,
                    valueSerializer
                )
            ) as KSerializer<Any>).nullable,
            StringSerializer,
            IntSerializer.nullable,
            BooleanSerializer.nullable
        )
    }

    override fun deserialize(
        decoder: Decoder
    ): ProgressIndicatorModel<*> {
        val local0 = descriptor
        val local1 = decoder.beginStructure(local0)
        var local2 = true
        var local3: Any? = null
        var local4: String? = null
        var local5: Any? = null
        var local6: Any? = null
        while (local2) {
            val local8 = local1.decodeElementIndex(local0)
            when (local8) {
                CompositeDecoder.DECODE_DONE -> local2 = false
                0 -> local3 = local1.decodeNullableSerializableElement(
                    local0,
                    0,
                    LayoutStyle.serializer(
                        ProgressIndicatorElementsSerializer,
                        ConditionalStyleTransition.serializer(
                            ProgressIndicatorTransitionsSerializer,
                            valueSerializer
                        )
                    ),
                    local3
                )
                // indicator is read as a plain string, so an explicit null for it fails, unlike
                // the other elements.
                1 -> local4 = local1.decodeStringElement(local0, 1)
                // startPosition and accessibilityHidden accept both absence and explicit null, and
                // both yield null.
                2 -> local5 = local1.decodeNullableSerializableElement(
                    local0,
                    2,
                    IntSerializer,
                    local5
                )
                3 -> local6 = local1.decodeNullableSerializableElement(
                    local0,
                    3,
                    BooleanSerializer,
                    local6
                )
                else -> throw UnknownFieldException(local8)
            }
        }
        local1.endStructure(local0)
        // A missing indicator raises a missing-field error, while styles, startPosition and
        // accessibilityHidden stay null.
        return ProgressIndicatorModel(
            local3 as LayoutStyle<ProgressIndicatorElements, ConditionalStyleTransition<ProgressIndicatorTransitions, *>>?,
            local4 ?: throw MissingFieldException("indicator", local0.serialName),
            local5 as Int?,
            local6 as Boolean?
        )
    }

    override fun serialize(
        encoder: Encoder,
        obj: ProgressIndicatorModel<*>
    ) {
        val local0 = descriptor
        val local1 = encoder.beginStructure(local0)
        with(local1) {
            val local2 = obj.styles
            val local3 = obj.indicator
            val local4 = obj.startPosition
            val local5 = obj.accessibilityHidden
            // Each optional element is skipped when null unless the format encodes defaults.
            // Example: styles = null, startPosition = null, accessibilityHidden = true writes only
            // indicator and accessibilityHidden.
            if (shouldEncodeElementDefault(
                    local0,
                    0
                ) || local2 != null
            ) {
                encodeNullableSerializableElement(
                    local0,
                    0,
                    LayoutStyle.serializer(
                        ProgressIndicatorElementsSerializer,
                        ConditionalStyleTransition.serializer(
                            ProgressIndicatorTransitionsSerializer,
                            valueSerializer
                        )
                    ) as KSerializer<Any>,
                    local2
                )
            }
            // indicator is always written between styles and startPosition.
            encodeStringElement(local0, 1, local3)
            if (shouldEncodeElementDefault(
                    local0,
                    2
                ) || local4 != null
            ) {
                encodeNullableSerializableElement(
                    local0,
                    2,
                    IntSerializer,
                    local4
                )
            }
            if (shouldEncodeElementDefault(
                    local0,
                    3
                ) || local5 != null
            ) {
                encodeNullableSerializableElement(
                    local0,
                    3,
                    BooleanSerializer,
                    local5
                )
            }
        }
        local1.endStructure(local0)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            valueSerializer
        )
    }
}

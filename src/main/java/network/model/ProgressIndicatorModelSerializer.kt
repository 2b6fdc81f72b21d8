/*
 * Encodes and decodes ProgressIndicatorModel as a four-element structure for any transition value
 * type, which is given as valueSerializer. Only indicator, a string, is required; styles,
 * startPosition and accessibilityHidden are nullable and marked optional. Decoding fills local
 * holders as keys arrive, in any order, and checks indicator only after the structure is closed.
 * Encoding writes indicator unconditionally, and writes each nullable element only when it is
 * non-null or the format asks for defaults, so absent and null values read back the same way.
 */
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
 * valueSerializer is nested inside the ConditionalStyleTransition serializer for styles, and it is
 * the model's sole type-parameter serializer.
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
            addElement("styles", isOptional = true)
            addElement("indicator", isOptional = false)
            addElement("startPosition", isOptional = true)
            addElement("accessibilityHidden", isOptional = true)
        }

    /**
     * Entries follow descriptor order. The styles serializer is cast to KSerializer<Any> because
     * nullable only applies to a serializer of a non-null type.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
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
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var readNext = true
        var styles: Any? = null
        // indicator uses a String? holder so that null can stand for a key that never arrived.
        var indicator: String? = null
        var startPosition: Any? = null
        var accessibilityHidden: Any? = null
        while (readNext) {
            val index = input.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> readNext = false
                0 -> styles = input.decodeNullableSerializableElement(
                    serialDesc,
                    0,
                    LayoutStyle.serializer(
                        ProgressIndicatorElementsSerializer,
                        ConditionalStyleTransition.serializer(
                            ProgressIndicatorTransitionsSerializer,
                            valueSerializer
                        )
                    ),
                    styles
                )
                // decodeStringElement yields a non-null string, so the null check after the loop
                // only catches an absent key.
                1 -> indicator = input.decodeStringElement(serialDesc, 1)
                // An explicit null and a missing startPosition key both leave startPosition null;
                // the same holds for accessibilityHidden below.
                2 -> startPosition = input.decodeNullableSerializableElement(
                    serialDesc,
                    2,
                    IntSerializer,
                    startPosition
                )
                3 -> accessibilityHidden = input.decodeNullableSerializableElement(
                    serialDesc,
                    3,
                    BooleanSerializer,
                    accessibilityHidden
                )
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure runs before the required-field check, so the whole structure is consumed
        // first.
        input.endStructure(serialDesc)
        // A missing indicator raises a missing-field error, while styles, startPosition and
        // accessibilityHidden stay null.
        return ProgressIndicatorModel(
            styles as LayoutStyle<ProgressIndicatorElements, ConditionalStyleTransition<ProgressIndicatorTransitions, *>>?,
            indicator ?: throw MissingFieldException("indicator", serialDesc.serialName),
            startPosition as Int?,
            accessibilityHidden as Boolean?
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: ProgressIndicatorModel<*>
    ) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        with(output) {
            val styles = value.styles
            val indicator = value.indicator
            val startPosition = value.startPosition
            val accessibilityHidden = value.accessibilityHidden
            // Example: styles null, startPosition 0, accessibilityHidden null and a format that
            // skips defaults give output with only indicator and startPosition.
            if (shouldEncodeElementDefault(
                    serialDesc,
                    0
                ) || styles != null
            ) {
                encodeNullableSerializableElement(
                    serialDesc,
                    0,
                    LayoutStyle.serializer(
                        ProgressIndicatorElementsSerializer,
                        ConditionalStyleTransition.serializer(
                            ProgressIndicatorTransitionsSerializer,
                            valueSerializer
                        )
                    ) as KSerializer<Any>,
                    styles
                )
            }
            // indicator goes out unconditionally, between the optional styles and startPosition,
            // following descriptor order.
            encodeStringElement(serialDesc, 1, indicator)
            if (shouldEncodeElementDefault(
                    serialDesc,
                    2
                ) || startPosition != null
            ) {
                // A startPosition of 0 is non-null, so it is written even when defaults are
                // skipped.
                encodeNullableSerializableElement(
                    serialDesc,
                    2,
                    IntSerializer,
                    startPosition
                )
            }
            if (shouldEncodeElementDefault(
                    serialDesc,
                    3
                ) || accessibilityHidden != null
            ) {
                encodeNullableSerializableElement(
                    serialDesc,
                    3,
                    BooleanSerializer,
                    accessibilityHidden
                )
            }
        }
        output.endStructure(serialDesc)
    }

    /**
     * Returns the single valueSerializer, matching the model's one type parameter.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            valueSerializer
        )
    }
}

/*
 * Serializes OverlayModel<Key, Style> as a required Boolean allowBackdropToClose, an optional
 * styles element and a required list of Key children. typeSerial0 handles each child. typeSerial1
 * handles the Style nested in a LayoutStyle over OverlayElementsSerializer and a
 * ConditionalStyleTransition of OverlayTransitionsSerializer. deserialize gathers elements in any
 * order into a bit mask and requires the Boolean and the list. serialize omits a null styles
 * unless the format wants defaults.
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
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

class OverlayModelSerializer<Key, Style>(`typeSerial0`: KSerializer<Key>,
        `typeSerial1`: KSerializer<Style>) : GeneratedSerializer<OverlayModel<Key, Style>> {
    /**
     * The index order here (0 Boolean, 1 styles, 2 children) is the order that deserialize,
     * serialize and childSerializers all rely on.
     */
    override val `descriptor`: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.raltetia.network.model.OverlayModel", this, 3).apply {
            addElement("allowBackdropToClose", false)
            addElement("styles", true)
            addElement("children", false)
    }

    public final val `typeSerial0`: KSerializer<Key>

    public final val `typeSerial1`: KSerializer<Style>

    /**
     * The descriptor refers back to this serializer and childSerializers reads both fields, so
     * they must be assigned before the descriptor's element serializers are used.
     */
    init {
        this.`typeSerial0` = `typeSerial0`
        this.`typeSerial1` = `typeSerial1`
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            BooleanSerializer,
            LayoutStyle.serializer(OverlayElementsSerializer, ConditionalStyleTransition.serializer(OverlayTransitionsSerializer,
                    `typeSerial1`)).nullable,
            ArrayListSerializer(`typeSerial0`))

    override fun deserialize(decoder: Decoder): OverlayModel<Key, Style> {
        // Bits: 1 for allowBackdropToClose, 2 for styles, 4 for children.
        var `index` = 0
        val `descriptor` = `descriptor`
        var `input` = decoder.beginStructure(`descriptor`)
        var `continueDecoding` = true
        // The false start value never reaches the result by itself, because the mask check below
        // throws when element 0 was not read.
        var `allowBackdropToClose` = false
        var `styles`: LayoutStyle<OverlayElements, ConditionalStyleTransition<OverlayTransitions, Style>>? = null
        var `children`: List<Key>? = null
        while (`continueDecoding`) {
            val `elementIndex` = `input`.decodeElementIndex(`descriptor`)
            when (`elementIndex`) {
                CompositeDecoder.DECODE_DONE -> `continueDecoding` = false
                0 -> {
                    `allowBackdropToClose` = `input`.decodeBooleanElement(`descriptor`, 0)
                    `index` = `index` or 1
                }
                1 -> {
                    `styles` = `input`.decodeNullableSerializableElement(`descriptor`, 1,
                            LayoutStyle.serializer(OverlayElementsSerializer,
                            ConditionalStyleTransition.serializer(OverlayTransitionsSerializer,
                            `typeSerial1`)), `styles`)
                    `index` = `index` or 2
                }
                2 -> {
                    `children` = `input`.decodeSerializableElement(`descriptor`, 2,
                            ArrayListSerializer(`typeSerial0`), `children`)
                    `index` = `index` or 4
                }
                else -> throw UnknownFieldException(`elementIndex`)
            }
        }
        `input`.endStructure(`descriptor`)
        // Mask 5 covers bits 1 and 4. Input with allowBackdropToClose and styles gives 3, and 3
        // and 5 is 1, not 5, so the missing children is reported; styles alone may be absent.
        if (5 != (`index` and 5)) throwMissingFieldException(`index`, 5, descriptor)
        @Suppress("DEPRECATION_ERROR") return OverlayModel(`allowBackdropToClose`,
                `styles`,
                `children`!!)
    }

    override fun serialize(encoder: Encoder, `value`: OverlayModel<Key, Style>) {
        val `descriptor` = `descriptor`
        val `output` = `encoder`.beginStructure(`descriptor`)
        `output`.encodeBooleanElement(`descriptor`, 0, `value`.allowBackdropToClose)
        // When styles is null and defaults are not requested, element 1 is left out entirely,
        // which its optional flag lets deserialize accept.
        if (`output`.shouldEncodeElementDefault(`descriptor`, 1) || `value`.styles != null) {
            `output`.encodeNullableSerializableElement(`descriptor`, 1,
                    LayoutStyle.serializer(OverlayElementsSerializer,
                    ConditionalStyleTransition.serializer(OverlayTransitionsSerializer,
                    `typeSerial1`)), `value`.styles)
        }
        `output`.encodeSerializableElement(`descriptor`, 2, ArrayListSerializer(`typeSerial0`),
                `value`.children)
        `output`.endStructure(`descriptor`)
    }

    /**
     * Key serializer first, Style second, matching the class type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(`typeSerial0`,
            `typeSerial1`)
}

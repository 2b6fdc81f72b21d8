/*
 * Serializes ColumnModel<Key, Style> with an optional styles element and a required children list,
 * using the two serializers passed in. typeSerial0 reads and writes each Key of children as an
 * ArrayList. typeSerial1 sits inside the styles serializer, a LayoutStyle over
 * ColumnElementsSerializer and a ConditionalStyleTransition of ColumnTransitionsSerializer and
 * Style. deserialize tracks which elements arrived in a bit mask and rejects input lacking
 * children. serialize leaves styles out when it is null unless the format asks for defaults.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

class ColumnModelSerializer<Key, Style>(`typeSerial0`: KSerializer<Key>,
        `typeSerial1`: KSerializer<Style>) : GeneratedSerializer<ColumnModel<Key, Style>> {
    /**
     * styles is marked optional, so input may omit it and deserialize then passes null; children
     * is required.
     */
    override val `descriptor`: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.raltetia.network.model.ColumnModel", this, 2).apply {
            addElement("styles", true)
            addElement("children", false)
    }

    public final val `typeSerial0`: KSerializer<Key>

    public final val `typeSerial1`: KSerializer<Style>

    /**
     * The descriptor above is built with this serializer as its source of child serializers, and
     * childSerializers and every element call read these two fields, so both must be set before
     * any of them runs.
     */
    init {
        this.`typeSerial0` = `typeSerial0`
        this.`typeSerial1` = `typeSerial1`
    }

    /**
     * Order follows element indices: slot 0 is the nullable styles serializer, slot 1 the children
     * list.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            LayoutStyle.serializer(ColumnElementsSerializer,
            ConditionalStyleTransition.serializer(ColumnTransitionsSerializer,
            `typeSerial1`)).nullable,
            ArrayListSerializer(`typeSerial0`))

    override fun deserialize(decoder: Decoder): ColumnModel<Key, Style> {
        // Bit 1 marks styles, bit 2 marks children.
        var `index` = 0
        val `descriptor` = `descriptor`
        var `input` = decoder.beginStructure(`descriptor`)
        var `continueDecoding` = true
        var `styles`: LayoutStyle<ColumnElements, ConditionalStyleTransition<ColumnTransitions, Style>>? = null
        var `children`: List<Key>? = null
        while (`continueDecoding`) {
            val `elementIndex` = `input`.decodeElementIndex(`descriptor`)
            when (`elementIndex`) {
                CompositeDecoder.DECODE_DONE -> `continueDecoding` = false
                0 -> {
                    `styles` = `input`.decodeNullableSerializableElement(`descriptor`, 0,
                            LayoutStyle.serializer(ColumnElementsSerializer,
                            ConditionalStyleTransition.serializer(ColumnTransitionsSerializer,
                            `typeSerial1`)), `styles`)
                    `index` = `index` or 1
                }
                1 -> {
                    `children` = `input`.decodeSerializableElement(`descriptor`, 1,
                            ArrayListSerializer(`typeSerial0`), `children`)
                    `index` = `index` or 2
                }
                else -> throw UnknownFieldException(`elementIndex`)
            }
        }
        `input`.endStructure(`descriptor`)
        // Only bit 2 is required. Input with styles alone gives index 1, and 1 and 2 is 0, so the
        // missing-field exception is thrown. Input with children alone gives 2, which passes with
        // styles left null.
        if (2 != (`index` and 2)) throwMissingFieldException(`index`, 2, descriptor)
        @Suppress("DEPRECATION_ERROR") return ColumnModel(`styles`, `children`!!)
    }

    override fun serialize(encoder: Encoder, `value`: ColumnModel<Key, Style>) {
        val `descriptor` = `descriptor`
        val `output` = `encoder`.beginStructure(`descriptor`)
        // A null styles is skipped unless the format requests defaults, so output need not carry
        // the null default.
        if (`output`.shouldEncodeElementDefault(`descriptor`, 0) || `value`.styles != null) {
            `output`.encodeNullableSerializableElement(`descriptor`, 0,
                    LayoutStyle.serializer(ColumnElementsSerializer,
                    ConditionalStyleTransition.serializer(ColumnTransitionsSerializer,
                    `typeSerial1`)), `value`.styles)
        }
        `output`.encodeSerializableElement(`descriptor`, 1, ArrayListSerializer(`typeSerial0`),
                `value`.children)
        `output`.endStructure(`descriptor`)
    }

    /**
     * Returns the Key and Style serializers in the order the class declares its type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(`typeSerial0`,
            `typeSerial1`)
}

/*
 * Converts DataIconModel values to and from any kotlinx.serialization format, with the predicate
 * type T0 supplied by the caller as typeSerial0. The descriptor declares two elements: optional
 * styles at index 0 and required iconKey at index 1. The decode loop, the encode calls and
 * childSerializers all use these same indices. typeSerial0 goes into a single styles serializer,
 * built when the instance is created, which deserialize and serialize both reuse.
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for DataIconModel; typeSerial0 is the predicate serializer of the conditional transitions in styles.
 */
class DataIconModelSerializer<T0>(private val typeSerial0: KSerializer<T0>) : GeneratedSerializer<DataIconModel<T0>> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.DataIconModel", this, 2).apply {
            // The true flag marks styles optional, so input without it decodes with styles left
            // null.
            addElement("styles", true)
            addElement("iconKey", false)
        }

    private val stylesSerializer: KSerializer<LayoutStyle<DataIconElements, ConditionalStyleTransition<DataIconTransitions, T0>>> = LayoutStyle.serializer(DataIconElementsSerializer, ConditionalStyleTransition.serializer(DataIconTransitionsSerializer, typeSerial0))

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(stylesSerializer.nullable, StringSerializer)

    override fun deserialize(decoder: Decoder): DataIconModel<T0> = decoder.decodeStructure(descriptor) {
        // Bit mask of decoded elements; only bit 2 (iconKey) is ever set and checked, so styles
        // may be absent.
        var seen = 0
        var styles: LayoutStyle<DataIconElements, ConditionalStyleTransition<DataIconTransitions, T0>>? = null
        var iconKey: String? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> styles = decodeNullableSerializableElement(descriptor, 0, stylesSerializer, styles)
                1 -> { iconKey = decodeSerializableElement(descriptor, 1, StringSerializer, iconKey); seen = seen or 2 }
                else -> throw UnknownFieldException(index)
            }
        }
        // If iconKey never appeared, seen is 0 and 0 and 2 is 0, so a missing field exception
        // naming iconKey is thrown.
        if (2 != (seen and 2)) throwMissingFieldException(seen, 2, descriptor)
        // iconKey is non-null here because the check above guarantees index 1 was decoded.
        DataIconModel(styles, iconKey!!)
    }

    override fun serialize(encoder: Encoder, value: DataIconModel<T0>) = encoder.encodeStructure(descriptor) {
        // A null styles is skipped unless the format asks to encode defaults, while iconKey below
        // is written on every call.
        if (shouldEncodeElementDefault(descriptor, 0) || value.styles != null) encodeNullableSerializableElement(descriptor, 0, stylesSerializer, value.styles)
        encodeSerializableElement(descriptor, 1, StringSerializer, value.iconKey)
    }

    /**
     * Exposes typeSerial0 as the serializer for the single type parameter.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial0)
}

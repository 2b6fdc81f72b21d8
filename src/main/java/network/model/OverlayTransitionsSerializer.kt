/*
 * Converts OverlayTransitions, a pair of optional style groups, to and from a structure of two
 * elements. With no required element there is no seen mask and no missing-field check. Any subset
 * of keys, including none, decodes, and the absent parts stay null. serialize leaves out null
 * parts unless the format asks for defaults.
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

/**
 * Serializer for OverlayTransitions; own and wrapper are optional.
 */
object OverlayTransitionsSerializer : GeneratedSerializer<OverlayTransitions> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.OverlayTransitions", this, 2).apply {
            // Both flags are true, so each key is optional.
            addElement("own", true)
            addElement("wrapper", true)
        }

    /**
     * Both entries are nullable serializers, to match the nullable decodes and encodes below.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(OverlayStylesSerializer.nullable, OverlayWrapperStylesSerializer.nullable)

    override fun deserialize(decoder: Decoder): OverlayTransitions = decoder.decodeStructure(descriptor) {
        var own: OverlayStyles? = null
        var wrapper: OverlayWrapperStyles? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> own = decodeNullableSerializableElement(descriptor, 0, OverlayStylesSerializer, own)
                1 -> wrapper = decodeNullableSerializableElement(descriptor, 1, OverlayWrapperStylesSerializer, wrapper)
                else -> throw UnknownFieldException(index)
            }
        }
        // An empty object yields OverlayTransitions(null, null).
        OverlayTransitions(own, wrapper)
    }

    override fun serialize(encoder: Encoder, value: OverlayTransitions) = encoder.encodeStructure(descriptor) {
        // With defaults off, a null own is skipped rather than written as null. Readers then see a
        // missing key, which decodes back to null.
        if (shouldEncodeElementDefault(descriptor, 0) || value.own != null) encodeNullableSerializableElement(descriptor, 0, OverlayStylesSerializer, value.own)
        if (shouldEncodeElementDefault(descriptor, 1) || value.wrapper != null) encodeNullableSerializableElement(descriptor, 1, OverlayWrapperStylesSerializer, value.wrapper)
    }
}

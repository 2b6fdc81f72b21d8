/*
 * Serializes ColumnTransitions through kotlinx.serialization's internal GeneratedSerializer. Its
 * only element, own, is an optional ColumnStyle: an absent own decodes as null, and a null own is
 * omitted when writing unless the format encodes defaults.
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
 * Serializer for ColumnTransitions; own is optional.
 */
object ColumnTransitionsSerializer : GeneratedSerializer<ColumnTransitions> {
    /**
     * The serial name is the qualified class name. True marks own as optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.ColumnTransitions", this, 1).apply {
            addElement("own", true)
        }

    /**
     * The nullable form matches an own that may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ColumnStyleSerializer.nullable)

    override fun deserialize(decoder: Decoder): ColumnTransitions = decoder.decodeStructure(descriptor) {
        var own: ColumnStyle? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // The value decoded so far is passed in, so a repeated key is decoded against it.
                0 -> own = decodeNullableSerializableElement(descriptor, 0, ColumnStyleSerializer, own)
                else -> throw UnknownFieldException(index)
            }
        }
        // With input {}, own stays null.
        ColumnTransitions(own)
    }

    override fun serialize(encoder: Encoder, value: ColumnTransitions) = encoder.encodeStructure(descriptor) {
        // Without default encoding, a ColumnTransitions with a null own is written as an empty
        // structure.
        if (shouldEncodeElementDefault(descriptor, 0) || value.own != null) encodeNullableSerializableElement(descriptor, 0, ColumnStyleSerializer, value.own)
    }
}

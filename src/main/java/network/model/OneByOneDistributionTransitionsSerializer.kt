/*
 * Reads and writes OneByOneDistributionTransitions, a wrapper around one optional, nullable styles
 * value under the key own, delegated to OneByOneDistributionStylesSerializer. On input, a missing
 * own and an explicit null both give null. On output, the element is left out when it is null,
 * unless the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object OneByOneDistributionTransitionsSerializer : GeneratedSerializer<OneByOneDistributionTransitions> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.OneByOneDistributionTransitions", this, 1).apply {
            // true marks own as optional, so its absence from input is not an error.
            addElement("own", true)
        }

    /**
     * The nullable wrapper matches the nullable decode and encode calls below, which accept a null
     * value.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        OneByOneDistributionStylesSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): OneByOneDistributionTransitions {
        val input = decoder.beginStructure(descriptor)
        var index = 0
        var done = false
        var own: OneByOneDistributionStyles? = null

        while (!done) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                0 -> {
                    // A repeated own key is decoded again, with the value read so far passed as
                    // the previous value.
                    own = input.decodeNullableSerializableElement(descriptor, 0, OneByOneDistributionStylesSerializer, own)
                    index = index or 1
                }
                CompositeDecoder.DECODE_DONE -> done = true
                else -> throw UnknownFieldException(idx)
            }
        }

        input.endStructure(descriptor)
        // No element here is required, so there is no missing-field check, and own is null when
        // absent.
        return OneByOneDistributionTransitions(own = own)
    }

    override fun serialize(encoder: Encoder, value: OneByOneDistributionTransitions) {
        val output = encoder.beginStructure(descriptor)
        // Optional element: written only when non-null or when defaults are encoded
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.own != null) {
            output.encodeNullableSerializableElement(descriptor, 0, OneByOneDistributionStylesSerializer, value.own)
        }
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

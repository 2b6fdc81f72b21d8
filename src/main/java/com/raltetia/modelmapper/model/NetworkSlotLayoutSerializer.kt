/*
 * Converts a NetworkSlotLayout to and from its serial form. instanceGuid and token are required
 * strings; offer and layoutVariant are nullable objects handled by NetworkOfferLayoutSerializer
 * and NetworkLayoutVariantSerializer. Only the two required elements are tracked in the seen mask,
 * and the optional ones stay null when the input lacks them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package com.raltetia.modelmapper.model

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
 * Serializer for NetworkSlotLayout; offer and layoutVariant may be absent.
 */
object NetworkSlotLayoutSerializer : GeneratedSerializer<NetworkSlotLayout> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.modelmapper.model.NetworkSlotLayout", this, 4).apply {
            addElement("instanceGuid", false)
            addElement("token", false)
            addElement("offer", true)
            addElement("layoutVariant", true)
        }

    /**
     * The nullable wrappers match elements 2 and 3 being declared optional above, and their order
     * must follow the element indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, NetworkOfferLayoutSerializer.nullable, NetworkLayoutVariantSerializer.nullable)

    override fun deserialize(decoder: Decoder): NetworkSlotLayout = decoder.decodeStructure(descriptor) {
        var seen = 0
        var instanceGuid: String? = null
        var token: String? = null
        var offer: NetworkOfferLayout? = null
        var layoutVariant: NetworkLayoutVariant? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { instanceGuid = decodeSerializableElement(descriptor, 0, StringSerializer, instanceGuid); seen = seen or 1 }
                1 -> { token = decodeSerializableElement(descriptor, 1, StringSerializer, token); seen = seen or 2 }
                // Not recorded in seen, so a missing offer passes the check below; an explicit
                // null in the input also decodes to null.
                2 -> offer = decodeNullableSerializableElement(descriptor, 2, NetworkOfferLayoutSerializer, offer)
                3 -> layoutVariant = decodeNullableSerializableElement(descriptor, 3, NetworkLayoutVariantSerializer, layoutVariant)
                else -> throw UnknownFieldException(index)
            }
        }
        // Mask 3 covers only bits 1 and 2. Input with just instanceGuid and offer gives seen = 1,
        // and 1 and 3 = 1, so token is reported missing. Input with both strings and nothing else
        // gives 3 and builds a layout with null offer and layoutVariant.
        if (3 != (seen and 3)) throwMissingFieldException(seen, 3, descriptor)
        NetworkSlotLayout(instanceGuid!!, token!!, offer, layoutVariant)
    }

    override fun serialize(encoder: Encoder, value: NetworkSlotLayout) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, StringSerializer, value.instanceGuid)
        encodeSerializableElement(descriptor, 1, StringSerializer, value.token)
        // Unless the format asks to encode defaults, a null offer is left out rather than written
        // as null, and it decodes back to the same null.
        if (shouldEncodeElementDefault(descriptor, 2) || value.offer != null) encodeNullableSerializableElement(descriptor, 2, NetworkOfferLayoutSerializer, value.offer)
        if (shouldEncodeElementDefault(descriptor, 3) || value.layoutVariant != null) encodeNullableSerializableElement(descriptor, 3, NetworkLayoutVariantSerializer, value.layoutVariant)
    }
}

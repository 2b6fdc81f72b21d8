/*
 * Reads and writes NetworkOfferLayout as a campaign id, a creative kept as a raw JSON object, and
 * an optional list of catalog items as JSON objects. campaignId and creative are required and are
 * tracked with a two-bit mask. catalogItems defaults to an empty list when it is missing, and is
 * written only when it is non-empty or the format asks for defaults. Index order in the descriptor
 * must match the indexes used in both deserialize and serialize.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package com.raltetia.modelmapper.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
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
import kotlinx.serialization.json.JsonObject

/**
 * Serializer for NetworkOfferLayout; catalogItems may be absent and is then empty.
 */
object NetworkOfferLayoutSerializer : GeneratedSerializer<NetworkOfferLayout> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.NetworkOfferLayout", this, 3).apply {
            addElement("campaignId", false)
            addElement("creative", false)
            // Marked optional, so a missing catalogItems key passes decoding.
            addElement("catalogItems", true)
        }

    /**
     * The creative and the items are read as plain JsonObject values, because the aliased types
     * are JsonObject.
     */
    private val catalogItemsSerializer: KSerializer<List<NetworkCatalogItem>> = ListSerializer(JsonObject.serializer())

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, JsonObject.serializer(), catalogItemsSerializer)

    override fun deserialize(decoder: Decoder): NetworkOfferLayout = decoder.decodeStructure(descriptor) {
        var seen = 0
        var campaignId: String? = null
        var creative: NetworkCreativeLayout? = null
        // Starts empty so that an absent key leaves the default in place.
        var catalogItems: List<NetworkCatalogItem> = emptyList()
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { campaignId = decodeSerializableElement(descriptor, 0, StringSerializer, campaignId); seen = seen or 1 }
                1 -> { creative = decodeSerializableElement(descriptor, 1, JsonObject.serializer(), creative); seen = seen or 2 }
                // Optional, so it sets no bit in the mask.
                2 -> catalogItems = decodeSerializableElement(descriptor, 2, catalogItemsSerializer, catalogItems)
                else -> throw UnknownFieldException(index)
            }
        }
        // Only bits 1 and 2 are required; for example, a payload with just campaignId gives seen
        // 1, and decoding throws.
        if (3 != (seen and 3)) throwMissingFieldException(seen, 3, descriptor)
        NetworkOfferLayout(campaignId!!, creative!!, catalogItems)
    }

    override fun serialize(encoder: Encoder, value: NetworkOfferLayout) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, StringSerializer, value.campaignId)
        encodeSerializableElement(descriptor, 1, JsonObject.serializer(), value.creative)
        // With the format's default encoding off and an empty list, the key is left out, and
        // decoding restores the list as empty.
        if (shouldEncodeElementDefault(descriptor, 2) || value.catalogItems != emptyList<NetworkCatalogItem>()) encodeSerializableElement(descriptor, 2, catalogItemsSerializer, value.catalogItems)
    }
}

/*
 * Maps NetworkOffer to a three-element structure: a required campaignId string, a required
 * creative handled by CreativeSerializer, and an optional catalogItems list whose serializer comes
 * from NetworkOffer.serializers at index 2. Decoding accepts keys in any order, then casts the
 * collected values and substitutes an empty list when catalogItems was absent. Encoding always
 * writes the first two elements, and writes catalogItems only when it is non-empty or the format
 * asks for defaults. As a result, the empty default survives a round trip.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package network.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import com.raltetia.modelmapper.model.NetworkCatalogItem

object NetworkOfferSerializer :
    GeneratedSerializer<NetworkOffer> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.raltetia.network.model.NetworkOffer",
            this,
            3
        ).apply {
            addElement("campaignId", isOptional = false)
            addElement("creative", isOptional = false)
            addElement("catalogItems", isOptional = true)
        }

    /**
     * Entry 2 is read from the shared NetworkOffer.serializers table, the same source that
     * deserialize and serialize use, so the list serializer is defined in one place.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            CreativeSerializer,
            NetworkOffer.serializers.get(2)
        )
    }

    override fun deserialize(
        decoder: Decoder
    ): NetworkOffer {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        val serializers = NetworkOffer.serializers
        var readNext = true
        // campaignId is decoded as a plain string; it is typed String? only so that null can mark
        // that it has not been seen yet.
        var campaignId: String? = null
        var creative: Any? = null
        var catalogItems: Any? = null
        while (readNext) {
            val index = input.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> readNext = false
                0 -> campaignId = input.decodeStringElement(serialDesc, 0)
                1 -> creative = input.decodeSerializableElement(
                    serialDesc,
                    1,
                    CreativeSerializer,
                    creative
                )
                2 -> catalogItems = input.decodeSerializableElement(
                    serialDesc,
                    2,
                    serializers.get(2),
                    catalogItems
                )
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(serialDesc)
        // Example: input with only campaignId and creative leaves catalogItems null, and the offer
        // is built with emptyList().
        return NetworkOffer(
            campaignId as String,
            creative as NetworkCreative,
            if (catalogItems == null) emptyList() else catalogItems as List<NetworkCatalogItem>
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: NetworkOffer
    ) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        val serializers = NetworkOffer.serializers
        val campaignId = value.campaignId
        val catalogItems = value.catalogItems
        with(output) {
            // campaignId and creative are written unconditionally, since neither is optional in
            // the descriptor.
            encodeStringElement(serialDesc, 0, campaignId)
            encodeSerializableElement(
                serialDesc,
                1,
                CreativeSerializer,
                value.creative
            )
            // catalogItems is left out when it still equals its empty default
            if (shouldEncodeElementDefault(
                    serialDesc,
                    2
                ) || catalogItems != emptyList<NetworkCatalogItem>()
            ) {
                // Example: an offer with an empty catalogItems list, under a format that skips
                // defaults, writes only two keys, and decoding rebuilds the empty list.
                encodeSerializableElement(
                    serialDesc,
                    2,
                    serializers.get(2),
                    catalogItems
                )
            }
        }
        output.endStructure(serialDesc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

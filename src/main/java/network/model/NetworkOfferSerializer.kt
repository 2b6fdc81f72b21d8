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

/**
 * Serializer for NetworkOffer. Element indices 0 to 2 must stay in the same order in addElement,
 * childSerializers, and both when/encode sequences.
 */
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
            // Only catalogItems may be absent from input. When it is absent, it decodes to an
            // empty list rather than null.
            addElement("catalogItems", isOptional = true)
        }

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
        val local0 = descriptor
        val local1 = decoder.beginStructure(local0)
        val local2 = NetworkOffer.serializers
        var local3 = true
        var local4: String? = null
        var local5: Any? = null
        var local6: Any? = null
        // Elements may arrive in any order. A repeated index passes the earlier value back as the
        // previous value.
        while (local3) {
            val local7 = local1.decodeElementIndex(local0)
            when (local7) {
                CompositeDecoder.DECODE_DONE -> local3 = false
                0 -> local4 = local1.decodeStringElement(local0, 0)
                1 -> local5 = local1.decodeSerializableElement(
                    local0,
                    1,
                    CreativeSerializer,
                    local5
                )
                2 -> local6 = local1.decodeSerializableElement(
                    local0,
                    2,
                    local2.get(2),
                    local6
                )
                else -> throw UnknownFieldException(local7)
            }
        }
        local1.endStructure(local0)
        // A missing campaignId or creative leaves null, and the cast to a non-null type throws.
        // Example: input with only campaignId fails here, not in the loop.
        return NetworkOffer(
            local4 as String,
            local5 as NetworkCreative,
            if (local6 == null) emptyList() else local6 as List<NetworkCatalogItem>
        )
    }

    override fun serialize(
        encoder: Encoder,
        obj: NetworkOffer
    ) {
        val local0 = descriptor
        val local1 = encoder.beginStructure(local0)
        val local2 = NetworkOffer.serializers
        val local3 = obj.campaignId
        val local4 = obj.catalogItems
        with(local1) {
            encodeStringElement(local0, 0, local3)
            encodeSerializableElement(
                local0,
                1,
                CreativeSerializer,
                obj.creative
            )
            // catalogItems is left out when it still equals its empty default
            if (shouldEncodeElementDefault(
                    local0,
                    2
                ) || local4 != emptyList<NetworkCatalogItem>()
            ) {
                encodeSerializableElement(
                    local0,
                    2,
                    local2.get(2),
                    local4
                )
            }
        }
        local1.endStructure(local0)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

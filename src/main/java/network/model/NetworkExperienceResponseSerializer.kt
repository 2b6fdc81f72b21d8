// PluginGeneratedSerialDescriptor, StringSerializer and EMPTY_SERIALIZER_ARRAY are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import com.raltetia.modelmapper.model.NetworkPluginContainer

/**
 * Converts NetworkExperienceResponse to and from a six-element structure: sessionId, token and
 * placementContext are required, while page, placements and plugins are optional and may be null.
 */
internal object NetworkExperienceResponseSerializer : GeneratedSerializer<NetworkExperienceResponse> {
    /**
     * The element order here fixes the indices that every method below uses; the flag passed to
     * addElement marks whether an element may be absent.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.NetworkExperienceResponse", this, 6).apply {
        addElement("sessionId", false)
        addElement("token", false)
        addElement("placementContext", false)
        addElement("page", true)
        addElement("placements", true)
        addElement("plugins", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The list serializers for placements and plugins come from the companion's serializers
        // array at indices 4 and 5, cast to their element types; deserialize and serialize read
        // the same slots.
        val serializers = NetworkExperienceResponse.serializers
        // The three optional elements are wrapped in nullable so the format accepts an explicit
        // null for them.
        return arrayOf(StringSerializer, StringSerializer, NetworkPlacementContextSerializer, NetworkPageSerializer.nullable, (serializers[4] as KSerializer<List<NetworkPlacement>>).nullable, (serializers[5] as KSerializer<List<NetworkPluginContainer>>).nullable)
    }

    override fun deserialize(decoder: Decoder): NetworkExperienceResponse {
        // Each decoded element sets its own bit, 0x1 for index 0 up to 0x20 for index 5; only the
        // low three bits are checked after the loop.
        var bitMask0 = 0
        val serializers = NetworkExperienceResponse.serializers
        var sessionId: String? = null
        var token: String? = null
        var placementContext = null as NetworkPlacementContext?
        var page = null as NetworkPage?
        var placements = null as List<NetworkPlacement>?
        var plugins = null as List<NetworkPluginContainer>?
        val cInput: CompositeDecoder = decoder.beginStructure(descriptor)
        // Elements can arrive in any order; the format returns their index until DECODE_DONE, and
        // an index outside 0 to 5 throws UnknownFieldException.
        loop@ while (true) {
            when (val elementIndex: Int = cInput.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> { break@loop }
                0 -> {
                    sessionId = cInput.decodeStringElement(descriptor, elementIndex)
                    bitMask0 = bitMask0 or 0x1
                }
                1 -> {
                    token = cInput.decodeStringElement(descriptor, elementIndex)
                    bitMask0 = bitMask0 or 0x2
                }
                2 -> {
                    placementContext = cInput.decodeSerializableElement(descriptor, elementIndex, NetworkPlacementContextSerializer, placementContext)
                    bitMask0 = bitMask0 or 0x4
                }
                3 -> {
                    page = cInput.decodeNullableSerializableElement(descriptor, elementIndex, NetworkPageSerializer, page)
                    bitMask0 = bitMask0 or 0x8
                }
                4 -> {
                    placements = cInput.decodeNullableSerializableElement(descriptor, elementIndex, serializers[4] as KSerializer<List<NetworkPlacement>>, placements)
                    bitMask0 = bitMask0 or 0x10
                }
                5 -> {
                    plugins = cInput.decodeNullableSerializableElement(descriptor, elementIndex, serializers[5] as KSerializer<List<NetworkPluginContainer>>, plugins)
                    bitMask0 = bitMask0 or 0x20
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        cInput.endStructure(descriptor)
        // Mask 7 covers bits 0x1, 0x2 and 0x4, which are the three required elements; for input
        // with sessionId and placementContext but no token, bitMask0 and 7 is 5, so the call
        // throws and names token.
        if (7 != (bitMask0 and 7)) throwMissingFieldException(bitMask0, 7, descriptor)
        // The mask check above has already confirmed that the three required values were decoded;
        // optional elements that never appeared stay null and are passed to the constructor as
        // null.
        return NetworkExperienceResponse(sessionId!!, token!!, placementContext!!, page, placements, plugins)
    }

    override fun serialize(encoder: Encoder, value: NetworkExperienceResponse) {
        val cOutput: CompositeEncoder = encoder.beginStructure(descriptor)
        val serializers = NetworkExperienceResponse.serializers
        // Reads the optional properties into locals once, so the null test and the encode call use
        // the same value.
        val page = value.page
        val placements = value.placements
        val plugins = value.plugins
        // The required elements are written unconditionally, in index order.
        cOutput.encodeStringElement(descriptor, 0, value.sessionId)
        cOutput.encodeStringElement(descriptor, 1, value.token)
        cOutput.encodeSerializableElement(descriptor, 2, NetworkPlacementContextSerializer, value.placementContext)
        // A null optional element is left out unless the format asks for defaults to be written;
        // decoding a missing element yields null again, so the value round-trips.
        if (cOutput.shouldEncodeElementDefault(descriptor, 3) || page != null) cOutput.encodeNullableSerializableElement(descriptor, 3, NetworkPageSerializer, page)
        if (cOutput.shouldEncodeElementDefault(descriptor, 4) || placements != null) cOutput.encodeNullableSerializableElement(descriptor, 4, serializers[4] as KSerializer<List<NetworkPlacement>>, placements)
        if (cOutput.shouldEncodeElementDefault(descriptor, 5) || plugins != null) cOutput.encodeNullableSerializableElement(descriptor, 5, serializers[5] as KSerializer<List<NetworkPluginContainer>>, plugins)
        cOutput.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}

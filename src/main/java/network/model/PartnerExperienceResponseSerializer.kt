/*
 * Serializer for PartnerExperienceResponse, a structure with three required fields (sessionId,
 * token, pageContext) and four optional ones: two nullable lists, an options object and a success
 * flag. Decoding collects fields into locals in any key order, then casts the required ones to
 * non-null and substitutes NetworkOptions() for absent options. Encoding always writes the
 * required fields and leaves out each optional field that holds its default (null lists, options
 * equal to NetworkOptions(), success true) unless the format asks for defaults. Those defaults
 * match what decoding fills in, so omitted fields come back unchanged. The list serializers come
 * from PartnerExperienceResponse.serializers, indexed by element position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import com.raltetia.modelmapper.model.NetworkOptions

object PartnerExperienceResponseSerializer : GeneratedSerializer<PartnerExperienceResponse> {
    /**
     * Indices 0 to 2 are required and 3 to 6 optional; every index here lines up with
     * childSerializers and the when branches below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.PartnerExperienceResponse", this, 7).apply {
            addElement("sessionId", isOptional = false)
            addElement("token", isOptional = false)
            addElement("pageContext", isOptional = false)
            addElement("placements", isOptional = true)
            addElement("plugins", isOptional = true)
            addElement("options", isOptional = true)
            addElement("success", isOptional = true)
        }

    /**
     * Placements and plugins reuse the companion's serializer array at their own element index,
     * wrapped as nullable; options and success are not nullable, since absent values get defaults
     * rather than null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            StringSerializer,
            NetworkPageContextSerializer,
            PartnerExperienceResponse.serializers[3].nullable,
            PartnerExperienceResponse.serializers[4].nullable,
            NetworkOptionsSerializer,
            BooleanSerializer,
        )

    @Suppress("CyclomaticComplexMethod")
    override fun deserialize(decoder: Decoder): PartnerExperienceResponse {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Reading the array once keeps both list branches using the same serializers that
        // childSerializers reports.
        val serializers = PartnerExperienceResponse.serializers
        var sessionId: String? = null
        var token: String? = null
        var pageContext: NetworkPageContext? = null
        var placements: List<NetworkPlacement>? = null
        var plugins: List<NetworkPluginContainerV2>? = null
        // options stays null only while its key is unseen; the constructor call swaps null for
        // NetworkOptions().
        var options: NetworkOptions? = null
        // Absent "success" defaults to true
        var success = true
        var done = false
        while (!done) {
            when (val index = composite.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> {
                    done = true
                }
                0 -> {
                    sessionId = composite.decodeStringElement(desc, index)
                }
                1 -> {
                    token = composite.decodeStringElement(desc, index)
                }
                2 -> {
                    pageContext = composite.decodeSerializableElement<NetworkPageContext>(desc, index, NetworkPageContextSerializer, pageContext)
                }
                3 -> {
                    placements =
                        composite.decodeNullableSerializableElement<List<NetworkPlacement>>(
                            desc,
                            index,
                            serializers[3] as KSerializer<List<NetworkPlacement>>,
                            placements,
                        )
                }
                4 -> {
                    plugins =
                        composite.decodeNullableSerializableElement<List<NetworkPluginContainerV2>>(
                            desc,
                            index,
                            serializers[4] as KSerializer<List<NetworkPluginContainerV2>>,
                            plugins,
                        )
                }
                5 -> {
                    options = composite.decodeSerializableElement<NetworkOptions>(desc, index, NetworkOptionsSerializer, options)
                }
                6 -> {
                    // Read only when the key is present; otherwise the initial true stands.
                    success = composite.decodeBooleanElement(desc, index)
                }
                else -> {
                    throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(desc)
        return PartnerExperienceResponse(
            sessionId = sessionId as String,
            token = token as String,
            pageContext = pageContext as NetworkPageContext,
            placements = placements,
            plugins = plugins,
            options = options ?: NetworkOptions(),
            success = success,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: PartnerExperienceResponse,
    ) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        val serializers = PartnerExperienceResponse.serializers
        // The three required fields are written unconditionally, as their non-optional declaration
        // requires.
        composite.encodeStringElement(desc, 0, value.sessionId)
        composite.encodeStringElement(desc, 1, value.token)
        composite.encodeSerializableElement(desc, 2, NetworkPageContextSerializer, value.pageContext)
        if (composite.shouldEncodeElementDefault(desc, 3) || value.placements != null) {
            composite.encodeNullableSerializableElement(desc, 3, serializers[3], value.placements)
        }
        if (composite.shouldEncodeElementDefault(desc, 4) || value.plugins != null) {
            composite.encodeNullableSerializableElement(desc, 4, serializers[4], value.plugins)
        }
        // Example: options equal to NetworkOptions() are skipped under a format that omits
        // defaults, and decoding then rebuilds NetworkOptions() from the absent key.
        if (composite.shouldEncodeElementDefault(desc, 5) || value.options != NetworkOptions()) {
            composite.encodeSerializableElement(desc, 5, NetworkOptionsSerializer, value.options)
        }
        // Only false is written by default, since an absent "success" decodes back to true.
        if (composite.shouldEncodeElementDefault(desc, 6) || !value.success) {
            composite.encodeBooleanElement(desc, 6, value.success)
        }
        composite.endStructure(desc)
    }
}

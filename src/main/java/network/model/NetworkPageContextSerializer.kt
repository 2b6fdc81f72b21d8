/*
 * Converts NetworkPageContext to and from a structure of six elements. pageInstanceGuid, pageId
 * and token are required and are tracked by bits 1, 2 and 32 of seen. language, isPageDetected and
 * pageVariantName are optional, set no bit, and start from their defaults of null, true and null.
 * serialize always writes the required elements. It writes the optional ones only when they differ
 * from those defaults or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for NetworkPageContext; pageInstanceGuid, pageId and token are required, pageId may be null.
 */
object NetworkPageContextSerializer : GeneratedSerializer<NetworkPageContext> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.NetworkPageContext", this, 6).apply {
            addElement("pageInstanceGuid", false)
            addElement("pageId", false)
            addElement("language", true)
            addElement("isPageDetected", true)
            addElement("pageVariantName", true)
            addElement("token", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, Boolean.serializer(), String.serializer().nullable, String.serializer())

    override fun deserialize(decoder: Decoder): NetworkPageContext = decoder.decodeStructure(descriptor) {
        var seen = 0
        var pageInstanceGuid: String? = null
        // pageId starts null like the others, but a decoded null is allowed, so only bit 2 shows
        // whether pageId was present.
        var pageId: String?? = null
        var language: String? = null
        // This starts at true, the value kept when the key is absent, and it matches the != true
        // test in serialize.
        var isPageDetected: Boolean = true
        var pageVariantName: String? = null
        var token: String? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { pageInstanceGuid = decodeSerializableElement(descriptor, 0, String.serializer(), pageInstanceGuid); seen = seen or 1 }
                // This uses the nullable serializer, so an explicit null is accepted and still
                // sets bit 2.
                1 -> { pageId = decodeSerializableElement(descriptor, 1, String.serializer().nullable, pageId); seen = seen or 2 }
                2 -> language = decodeNullableSerializableElement(descriptor, 2, String.serializer(), language)
                3 -> isPageDetected = decodeSerializableElement(descriptor, 3, Boolean.serializer(), isPageDetected)
                4 -> pageVariantName = decodeNullableSerializableElement(descriptor, 4, String.serializer(), pageVariantName)
                5 -> { token = decodeSerializableElement(descriptor, 5, String.serializer(), token); seen = seen or 32 }
                else -> throw UnknownFieldException(index)
            }
        }
        // 35 is 1 + 2 + 32. Example: if only pageInstanceGuid and token are present, seen is 33,
        // and 33 and 35 is 33. The call then throws for pageId, even though its value could have
        // been null.
        if (35 != (seen and 35)) throwMissingFieldException(seen, 35, descriptor)
        NetworkPageContext(pageInstanceGuid!!, pageId, language, isPageDetected, pageVariantName, token!!)
    }

    override fun serialize(encoder: Encoder, value: NetworkPageContext) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, String.serializer(), value.pageInstanceGuid)
        encodeSerializableElement(descriptor, 1, String.serializer().nullable, value.pageId)
        if (shouldEncodeElementDefault(descriptor, 2) || value.language != null) encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.language)
        // isPageDetected is left out when it is true, unless defaults are encoded, so a reader
        // must fall back to true when the key is missing.
        if (shouldEncodeElementDefault(descriptor, 3) || value.isPageDetected != true) encodeSerializableElement(descriptor, 3, Boolean.serializer(), value.isPageDetected)
        if (shouldEncodeElementDefault(descriptor, 4) || value.pageVariantName != null) encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.pageVariantName)
        encodeSerializableElement(descriptor, 5, String.serializer(), value.token)
    }
}

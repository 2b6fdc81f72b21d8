/*
 * Reads and writes NetworkSlotLayoutV2 as a four-element structure. The strings instanceGuid and
 * token are required, while offer and layoutVariant are optional and nullable. The descriptor
 * gives each element an index from 0 to 3, and childSerializers lists the serializers in that same
 * order; deserialize and serialize use the same index and serializer for each element. Decoding
 * collects elements in any order and checks the required strings after the structure is closed.
 * Encoding always writes both strings and writes each optional element only when needed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import com.raltetia.modelmapper.model.NetworkOfferLayout
import kotlinx.serialization.*
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.*
import kotlinx.serialization.encoding.*
import kotlinx.serialization.internal.*

object NetworkSlotLayoutV2Serializer : GeneratedSerializer<NetworkSlotLayoutV2> {
    override val descriptor: SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.raltetia.network.model.NetworkSlotLayoutV2", this, 4).apply {
        addElement("instanceGuid", false)
        addElement("token", false)
        addElement("offer", true)
        addElement("layoutVariant", true)
    }

    // The array order must match the descriptor indices: string, string, nullable offer, nullable
    // variant.
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        NetworkOfferLayout.Companion.serializer().nullable,
        NetworkLayoutVariantV2Serializer.nullable
    )

    override fun deserialize(decoder: Decoder): NetworkSlotLayoutV2 {
        var localDescriptor = descriptor
        val composite = decoder.beginStructure(localDescriptor)
        var index = 0
        var instanceGuid: String? = null
        var token: String? = null
        var offer: NetworkOfferLayout? = null
        var layoutVariant: NetworkLayoutVariantV2? = null
        var isDone = false
        while (!isDone) {
            // Keys may arrive in any order. Each index sets its own variable, and for a repeated
            // index the last value read is kept.
            index = composite.decodeElementIndex(localDescriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> isDone = true
                0 -> instanceGuid = composite.decodeStringElement(localDescriptor, 0)
                1 -> token = composite.decodeStringElement(localDescriptor, 1)
                2 -> offer = composite.decodeNullableSerializableElement(localDescriptor, 2, NetworkOfferLayout.Companion.serializer(), offer)
                3 -> layoutVariant = composite.decodeNullableSerializableElement(localDescriptor, 3, NetworkLayoutVariantV2Serializer, layoutVariant)
                else -> throw  UnknownFieldException(index)
            }
        }
        composite.endStructure(localDescriptor)
        // A missing instanceGuid or token is only caught here, after the whole object has been
        // read: it throws MissingFieldException.
        if (instanceGuid == null) throw MissingFieldException("instanceGuid", localDescriptor.serialName)
        if (token == null) throw MissingFieldException("token", localDescriptor.serialName)
        return NetworkSlotLayoutV2(instanceGuid, token, offer, layoutVariant)
    }


    override fun serialize(encoder: Encoder, `value`: NetworkSlotLayoutV2) {
        val localDescriptor = descriptor
        val output = encoder.beginStructure(localDescriptor)
        output.encodeStringElement(localDescriptor, 0, `value`.instanceGuid)
        output.encodeStringElement(localDescriptor, 1, `value`.token)
        // Each optional element is written when the encoder asks for defaults or when the value is
        // non-null. For example, with offer null, layoutVariant set and a configuration that skips
        // defaults, three elements are written: instanceGuid, token and layoutVariant.
        var isEncodingDefaults = output.shouldEncodeElementDefault(localDescriptor, 2)
        if (isEncodingDefaults || `value`.offer != null) {
            output.encodeNullableSerializableElement(localDescriptor, 2, NetworkOfferLayout.Companion.serializer(), `value`.offer)
        }
        // The flag is recomputed here because shouldEncodeElementDefault takes the element index.
        isEncodingDefaults = output.shouldEncodeElementDefault(localDescriptor, 3)
        if (isEncodingDefaults || `value`.layoutVariant != null) {
            output.encodeNullableSerializableElement(localDescriptor, 3, NetworkLayoutVariantV2Serializer, `value`.layoutVariant)
        }
        output.endStructure(localDescriptor)
    }
}

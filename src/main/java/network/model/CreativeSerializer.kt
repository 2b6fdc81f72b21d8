/*
 * Converts NetworkCreative to and from a structure of five required elements: three strings, the
 * response options list and the copy map. The list and map serializers are read from
 * NetworkCreative.serializers at indexes 3 and 4 when this object initializes. The same instances
 * serve childSerializers, deserialize and serialize. Decoding accepts the elements in any order
 * and gives each one its own bit in seen. It builds the creative only when all five bits are set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import com.raltetia.modelmapper.model.NetworkResponseOption
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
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
 * Serializer for NetworkCreative; every element is required.
 */
object CreativeSerializer : GeneratedSerializer<NetworkCreative> {
    /**
     * The order of these elements defines the indexes used in the when branches and in serialize,
     * so inserting or reordering one shifts both.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.NetworkCreative", this, 5).apply {
            addElement("referralCreativeId", false)
            addElement("instanceGuid", false)
            addElement("token", false)
            addElement("responseOptions", false)
            addElement("copy", false)
        }

    /**
     * This is read during object initialization, so NetworkCreative.serializers must already hold
     * entries at indexes 3 and 4.
     */
    private val responseOptionsSerializer: KSerializer<List<NetworkResponseOption>> = NetworkCreative.serializers[3] as KSerializer<List<NetworkResponseOption>>
    private val copySerializer: KSerializer<Map<String, String>> = NetworkCreative.serializers[4] as KSerializer<Map<String, String>>

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, StringSerializer, responseOptionsSerializer, copySerializer)

    override fun deserialize(decoder: Decoder): NetworkCreative = decoder.decodeStructure(descriptor) {
        var seen = 0
        var referralCreativeId: String? = null
        var instanceGuid: String? = null
        var token: String? = null
        var responseOptions: List<NetworkResponseOption>? = null
        var copy: Map<String, String>? = null
        while (true) {
            // An index outside 0..4 throws UnknownFieldException.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { referralCreativeId = decodeSerializableElement(descriptor, 0, StringSerializer, referralCreativeId); seen = seen or 1 }
                1 -> { instanceGuid = decodeSerializableElement(descriptor, 1, StringSerializer, instanceGuid); seen = seen or 2 }
                2 -> { token = decodeSerializableElement(descriptor, 2, StringSerializer, token); seen = seen or 4 }
                3 -> { responseOptions = decodeSerializableElement(descriptor, 3, responseOptionsSerializer, responseOptions); seen = seen or 8 }
                4 -> { copy = decodeSerializableElement(descriptor, 4, copySerializer, copy); seen = seen or 16 }
                else -> throw UnknownFieldException(index)
            }
        }
        // Each element owns one bit (1, 2, 4, 8, 16), so all five together give 31. Example: with
        // no token, seen is 27, and 27 and 31 is 27, not 31, so the call throws and names the
        // missing element.
        if (31 != (seen and 31)) throwMissingFieldException(seen, 31, descriptor)
        NetworkCreative(referralCreativeId!!, instanceGuid!!, token!!, responseOptions!!, copy!!)
    }

    /**
     * Every element is written unconditionally, because none of them is optional.
     */
    override fun serialize(encoder: Encoder, value: NetworkCreative) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, StringSerializer, value.referralCreativeId)
        encodeSerializableElement(descriptor, 1, StringSerializer, value.instanceGuid)
        encodeSerializableElement(descriptor, 2, StringSerializer, value.token)
        encodeSerializableElement(descriptor, 3, responseOptionsSerializer, value.responseOptions)
        encodeSerializableElement(descriptor, 4, copySerializer, value.copy)
    }
}

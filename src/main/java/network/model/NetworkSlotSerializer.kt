/*
 * Converts NetworkSlot to and from three elements: two required strings, instanceGuid and token,
 * and an optional offer handled by NetworkOfferSerializer. Serialize always writes both strings
 * and writes offer only when it is non-null or defaults are requested. Deserialize accepts keys in
 * any order and fails if either string is missing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.throwMissingFieldException

@Suppress("DuplicatedCode")
object NetworkSlotSerializer : GeneratedSerializer<NetworkSlot> {

  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.raltetia.network.model.NetworkSlot", this, 3).apply {
      // The false flag makes instanceGuid and token required, while offer, flagged true, may be
      // absent.
      addElement("instanceGuid", false)
      addElement("token", false)
      addElement("offer", true)
    }

  override fun serialize(encoder: Encoder, value: NetworkSlot) {
    val output = encoder.beginStructure(descriptor)

    output.encodeStringElement(descriptor, 0, value.instanceGuid)

    output.encodeStringElement(descriptor, 1, value.token)

    if (output.shouldEncodeElementDefault(descriptor, 2) || value.offer != null)
      output.encodeNullableSerializableElement(descriptor, 2, NetworkOfferSerializer, value.offer)

    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  /**
   * The order follows descriptor indices, and only offer is nullable because the two strings are
   * always present.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(
        StringSerializer,
        StringSerializer,
        NetworkOfferSerializer.nullable
    )

  override fun deserialize(decoder: Decoder): NetworkSlot {
    var bitMask0 = 0
    var instanceGuid: String? = null
    var token: String? = null
    var offer: NetworkOffer? = null

    val input = decoder.beginStructure(descriptor)
    // Each decoded index sets its own bit: 0x1 instanceGuid, 0x2 token, 0x4 offer.
    loop@ while (true) {
      when (val i = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          instanceGuid = input.decodeStringElement(descriptor, i)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          token = input.decodeStringElement(descriptor, i)
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          offer = input.decodeNullableSerializableElement(descriptor, i, NetworkOfferSerializer, offer)
          bitMask0 = bitMask0 or 0x4
        }
        else -> throw UnknownFieldException(i)
      }
    }

    input.endStructure(descriptor)
    // Mask 3 covers the two required strings. Input with instanceGuid and offer but no token gives
    // 0x5; 0x5 and 3 is 1, so token is reported missing. After this check, the !! assertions
    // cannot fail.
    if (3 != (bitMask0 and 3)) throwMissingFieldException(bitMask0, 3, descriptor)
    return NetworkSlot(
      instanceGuid = instanceGuid!!,
      token = token!!,
      offer = offer
    )
  }
}

/*
 * Reads and writes NetworkPluginConfigV2 as a four-element structure: three required strings,
 * instanceGuid, token and outerLayoutSchema, then the required slots element. The slots serializer
 * is never built here; every method takes it from index 3 of
 * NetworkPluginConfigV2.typeSerializers, so that array and the descriptor's element order must
 * agree. Decoding loops until DECODE_DONE and accepts elements in any order. It sets one mask bit
 * per element and throws unless all four were seen.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object NetworkPluginConfigV2Serializer : GeneratedSerializer<NetworkPluginConfigV2> {
  override val descriptor: SerialDescriptor

  init {
    val serialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.NetworkPluginConfigV2", this, 4)
    serialDescriptor.addElement("instanceGuid", isOptional = false)
    serialDescriptor.addElement("token", isOptional = false)
    serialDescriptor.addElement("outerLayoutSchema", isOptional = false)
    serialDescriptor.addElement("slots", isOptional = false)
    descriptor = serialDescriptor
  }

  /**
   * Index 3 of the returned array is the same cached serializer that deserialize and serialize use
   * for slots.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
    String.serializer(),
    String.serializer(),
    NetworkPluginConfigV2.typeSerializers[3]
  )

  public override fun deserialize(decoder: Decoder): NetworkPluginConfigV2 {
    var token: Any? = null
    // The array is read once, so each pass of the loop indexes the same array.
    val cachedSerializers = NetworkPluginConfigV2.typeSerializers
    val beginStructure = decoder.beginStructure(descriptor)
    var outerLayoutSchema: Any? = null
    var slots: Any? = null
    var reading = true
    var instanceGuid: Any? = null
    // Bit n is set once element n has been read.
    var mask = 0
    while (reading) {
      val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
      when (decodeElementIndex) {
        CompositeDecoder.DECODE_DONE -> reading = false
        0 -> {
          instanceGuid = beginStructure.decodeStringElement(descriptor, 0)
          mask = mask or 1
        }
        1 -> {
          token = beginStructure.decodeStringElement(descriptor, 1)
          mask = mask or 2
        }
        2 -> {
          outerLayoutSchema = beginStructure.decodeStringElement(descriptor, 2)
          mask = mask or 4
        }
        3 -> {
          // The slots read so far are passed as previousValue, which a decoder may use to merge a
          // repeated key.
          slots = beginStructure.decodeSerializableElement(descriptor, 3, cachedSerializers[3], slots)
          mask = mask or 8
        }
        else -> throw UnknownFieldException(decodeElementIndex)
      }
    }
    beginStructure.endStructure(descriptor)
    // 15 covers bits 0 to 3. If token never arrived, mask is 13, 13 and 15 gives 13, and the
    // exception names token as missing.
    if (15 != (mask and 15)) throwMissingFieldException(mask, 15, descriptor)
    // The casts are unchecked; a set mask bit guarantees that each variable was assigned.
    return NetworkPluginConfigV2(instanceGuid as String, token as String, outerLayoutSchema as String, slots as List<Nothing>)
  }

  public override fun serialize(encoder: Encoder, value: NetworkPluginConfigV2) {
    val self = value
    val cachedSerializers = NetworkPluginConfigV2.typeSerializers
    val output = encoder.beginStructure(descriptor)
    // All four elements are always written in index order, since none is optional.
    output.encodeStringElement(descriptor, 0, self.instanceGuid)
    output.encodeStringElement(descriptor, 1, self.token)
    output.encodeStringElement(descriptor, 2, self.outerLayoutSchema)
    output.encodeSerializableElement(descriptor, 3, cachedSerializers[3], self.slots)
    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return EMPTY_SERIALIZER_ARRAY
  }
}

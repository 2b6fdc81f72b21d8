/*
 * Reads and writes ZStackTransitions as a structure holding one optional nullable element, own,
 * handed to ZStackStyleSerializer. Decoding loops until DECODE_DONE and rejects any index other
 * than 0. Since own is optional, decoding never checks the mask, and an empty structure produces
 * an instance whose own is null. Encoding omits a null own unless the encoder asks for default
 * values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object ZStackTransitionsSerializer : GeneratedSerializer<ZStackTransitions> {
  override val descriptor: SerialDescriptor

  init {
    val serialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.ZStackTransitions", this, 1)
    serialDescriptor.addElement("own", isOptional = true)
    descriptor = serialDescriptor
  }

  /**
   * The nullable wrapper lets an explicit null in the input decode to a null own.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    ZStackStyleSerializer.nullable
  )

  public override fun deserialize(decoder: Decoder): ZStackTransitions {
    val beginStructure = decoder.beginStructure(descriptor)
    var own: Any? = null
    var reading = true
    // Bit n is set once element n has been read.
    var mask = 0
    while (reading) {
      val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
      when (decodeElementIndex) {
        CompositeDecoder.DECODE_DONE -> reading = false
        0 -> {
          // The previous own value is passed so a decoder may merge a repeated key.
          own = beginStructure.decodeNullableSerializableElement(descriptor, 0, ZStackStyleSerializer, own)
          mask = mask or 1
        }
        else -> throw UnknownFieldException(decodeElementIndex)
      }
    }
    beginStructure.endStructure(descriptor)
    // The cast accepts null, which covers both a missing element and an explicit null element.
    return ZStackTransitions(own as ZStackStyle?)
  }

  public override fun serialize(encoder: Encoder, value: ZStackTransitions) {
    val self = value
    val sd = descriptor
    val output = encoder.beginStructure(descriptor)
    // A null own equals its default, so it is written only when shouldEncodeElementDefault is
    // true.
    if (output.shouldEncodeElementDefault(sd, 0) || self.own != null) {
      output.encodeNullableSerializableElement(sd, 0, ZStackStyleSerializer, self.own)
    }
    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return EMPTY_SERIALIZER_ARRAY
  }
}

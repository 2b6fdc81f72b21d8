/*
 * Converts LayoutSettings to and from a structure with one optional, nullable Boolean element,
 * closeOnComplete. On decoding, a missing key and an explicit null both reach the constructor as
 * null. On encoding, a null value is dropped unless the format asks for defaults to be written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object LayoutSettingsSerializer : GeneratedSerializer<LayoutSettings> {
  override val descriptor: SerialDescriptor

  init {
    val serialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.LayoutSettings",
        this, 1)
    // true makes closeOnComplete optional, which is why deserialize does no missing-field check.
    serialDescriptor.addElement("closeOnComplete", true)
    descriptor = serialDescriptor
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
        Boolean.serializer().nullable)
  }

  override fun deserialize(decoder: Decoder): LayoutSettings {
    val serialDescriptor = descriptor
    val compositeDecoder = decoder.beginStructure(serialDescriptor)
    var z: Boolean
    var obj: Boolean? = null
    var i = 0
    z = true
    while (z) {
      val decodeElementIndex = compositeDecoder.decodeElementIndex(serialDescriptor)
      if (decodeElementIndex == CompositeDecoder.DECODE_DONE) {
        z = false
      } else if (decodeElementIndex == 0) {
        // The nullable call lets an explicit null in the input decode without error, and the
        // result is cast back to Boolean?.
        obj = compositeDecoder.decodeNullableSerializableElement(serialDescriptor,
            0, Boolean.serializer(), obj) as Boolean?
        i = i or 1
      } else {
        throw UnknownFieldException(decodeElementIndex)
      }
    }
    compositeDecoder.endStructure(serialDescriptor)
    // obj is still null here when the key never arrived.
    return LayoutSettings(obj)
  }

  override fun serialize(encoder: Encoder, value: LayoutSettings) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    // shouldEncodeElementDefault lets the format decide. For example, with closeOnComplete = null
    // and a format that skips defaults, nothing is written, while true or false is always written.
    val bl = output.shouldEncodeElementDefault(serialDesc, 0)
    val b2 = value.closeOnComplete
    if (bl || b2 != null) output.encodeNullableSerializableElement(
        serialDesc, 0, Boolean.serializer(), b2)
    output.endStructure(serialDesc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return emptyArray()
  }

}

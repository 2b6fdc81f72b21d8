/*
 * Reads and writes PercentageBounds as a structure under the serial name "percentage" with one
 * Float element, "value". Decoding loops until DECODE_DONE, storing the float and flagging that it
 * was seen. Encoding always writes the float at index 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PercentageBoundsSerializer : GeneratedSerializer<PercentageBounds> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("percentage", this, 1).apply {
      addElement("value", false)
    }

  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(Float.serializer())

  override fun deserialize(decoder: Decoder): PercentageBounds {
    val serialDesc = PercentageBoundsSerializer.descriptor
    val decoder2 = decoder.beginStructure(serialDesc)
    var z = true
    var i = 0
    // Starts at 0.0f, which is the result when the input has no value element.
    var float = 0.0f
    while (z) {
      val i2: Int = decoder2.decodeElementIndex(serialDesc)
      when (i2) {
        CompositeDecoder.DECODE_DONE -> z = false
        0 -> {
          float = decoder2.decodeFloatElement(serialDesc, 0)
          // Plain assignment is enough since there is only one element; a repeated key simply
          // overwrites the float.
          i = 1
        }
        else -> throw UnknownFieldException(i2)
      }
    }
    decoder2.endStructure(serialDesc)
    // The first argument is the seen mask, 1 when value was read and 0 otherwise, passed together
    // with the float.
    return PercentageBounds(i, float)
  }

  override fun serialize(encoder: Encoder, value: PercentageBounds) {
    val serialDesc: SerialDescriptor = PercentageBoundsSerializer.descriptor
    val compositeEncoder = encoder.beginStructure(serialDesc)
    compositeEncoder.encodeFloatElement(serialDesc, 0, value.value)
    compositeEncoder.endStructure(serialDesc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> =
    emptyArray()
}

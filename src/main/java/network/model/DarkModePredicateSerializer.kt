/*
 * Reads and writes a DarkModePredicate as a two-field structure: an EqualityWhenCondition under
 * "condition" and a Boolean under "value". Decoding takes element indices in whatever order the
 * format reports them and sets a mask bit for each field read. It fails unless both bits are set.
 * Encoding always writes both fields in index order.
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object DarkModePredicateSerializer : GeneratedSerializer<DarkModePredicate> {
  /**
   * Both elements are registered as not optional, which is why deserialize demands both mask bits.
   */
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.raltetia.network.model.DarkModePredicate", this, 2).apply {
      addElement("condition", false)
      addElement("value", false)
    }

  /**
   * Order must match element indices 0 and 1 in the descriptor.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(EqualityWhenCondition.serializer(), Boolean.serializer())

  override fun deserialize(decoder: Decoder): DarkModePredicate {
    val serialDesc = DarkModePredicateSerializer.descriptor
    val decoder2 = decoder.beginStructure(serialDesc)
    var obj: Any? = null
    // z keeps the loop running until DECODE_DONE; i collects bit 1 for condition and bit 2 for
    // value.
    var z = true
    var i = 0
    var value = false
    while (z) {
      val i2: Int = decoder2.decodeElementIndex(serialDesc)
      when (i2) {
        CompositeDecoder.DECODE_DONE -> z = false
        0 -> {
          // obj is passed as this element's previous value; it is null unless "condition" was
          // already read.
          val serialadapter = decoder2.decodeSerializableElement(
            serialDesc, 0, EqualityWhenCondition.serializer(), obj
          )
          i = i or 1
          obj = serialadapter
        }
        1 -> {
          value = decoder2.decodeBooleanElement(serialDesc, 1)
          i = i or 2
        }
        else -> throw UnknownFieldException(i2)
      }
    }
    decoder2.endStructure(serialDesc)
    // Example: input with only "value" gives i = 2, and 2 and 3 = 2, not 3, so the missing-field
    // exception reports the absent condition.
    if (3 != (i and 3)) throwMissingFieldException(i, 3, serialDesc)
    // Reaching this line means bit 1 was set, so obj holds the decoded condition.
    return DarkModePredicate(obj as EqualityWhenCondition, value)
  }

  override fun serialize(encoder: Encoder, value: DarkModePredicate) {
    val serialDesc: SerialDescriptor = DarkModePredicateSerializer.descriptor
    val compositeEncoder = encoder.beginStructure(serialDesc)
    compositeEncoder.encodeSerializableElement(
      serialDesc,
      0,
      EqualityWhenCondition.serializer(),
      value.condition
    )
    compositeEncoder.encodeBooleanElement(serialDesc, 1, value.value)
    compositeEncoder.endStructure(serialDesc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> =
    emptyArray()
}

/*
 * Reads and writes a CreativeCopyPredicate as a structure with two elements: "condition" at index
 * 0, decoded with the ExistenceWhenCondition serializer, and "value" at index 1, a plain string.
 * Both elements are required. deserialize accepts them in whatever order the decoder reports and
 * records each arrival in a bit mask. It builds the object only when both have arrived. serialize
 * writes both elements in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.throwMissingFieldException

public object CreativeCopyPredicateSerializer :
  GeneratedSerializer<CreativeCopyPredicate> {

  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.raltetia.network.model.CreativeCopyPredicate", CreativeCopyPredicateSerializer,
    2
  ).apply {
    addElement("condition", false)
    addElement("value", false)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ExistenceWhenCondition.serializer(), StringSerializer)

  public override fun deserialize(decoder: Decoder): CreativeCopyPredicate {
    val inputComposite = decoder.beginStructure(descriptor)
    var condition: ExistenceWhenCondition? = null
    var `value`: String? = null
    var loop = true
    // Bit 1 marks condition and bit 2 marks value. Input holding only "value" leaves the mask at
    // 2, and 2 and 3 gives 2, not 3, so the check below reports condition as missing.
    var bitMask: Int = 0
    while (loop) {
      // The decoder returns -1 once the structure has no more elements, which ends the loop. Any
      // index other than 0 or 1 throws UnknownFieldException.
      val i = inputComposite.decodeElementIndex(descriptor)
      when {
        i != -1 -> {
          when (i) {
            0 -> {
              condition = inputComposite.decodeSerializableElement(descriptor, 0,
                  ExistenceWhenCondition.serializer(), condition)
              bitMask = bitMask or 1
            }
            1 -> {
              `value` = inputComposite.decodeStringElement(descriptor, 1)
              bitMask = bitMask or 2
            }
            else -> throw UnknownFieldException(i)
          }
        }
        else -> loop = false
      }
    }
    inputComposite.endStructure(descriptor)
    if (3 != (bitMask and 3)) throwMissingFieldException(bitMask, 3, descriptor)
    // Both the cast and the non-null assertion hold, because the mask check passed.
    return CreativeCopyPredicate(condition as ExistenceWhenCondition,
        `value`!!)
  }

  public override fun serialize(encoder: Encoder, `value`: CreativeCopyPredicate) {
    val outputComposite: CompositeEncoder = encoder.beginStructure(descriptor)
    outputComposite.apply {
      encodeSerializableElement(descriptor, 0, ExistenceWhenCondition.serializer(),
          value.condition)
      encodeStringElement(descriptor, 1, value.value)
    }
    outputComposite.endStructure(descriptor)
  }
}

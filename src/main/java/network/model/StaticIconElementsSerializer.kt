/*
 * Serializer for StaticIconElements, whose one required element own is a list of
 * BasicStateStylingBlock values over StaticIconStyles. Decoding loops over element indices, reads
 * own through an ArrayListSerializer wrapping StaticIconStylesSerializer, and sets bit 0x01 when
 * it appears. After endStructure, a cleared bit raises a missing-field error. Encoding always
 * writes own at index 0. The file-level suppressions and opt-in allow use of the library's
 * internal helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object StaticIconElementsSerializer : GeneratedSerializer<StaticIconElements> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.StaticIconElements", this, 1).apply {
    // The false flag makes own required, matching the bit check in deserialize.
    addElement("own", false)
  }

  /**
   * Gives the descriptor its element type for index 0. It must be the same list serializer used in
   * both directions.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(ArrayListSerializer(BasicStateStylingBlock.serializer(StaticIconStylesSerializer)))

  override fun deserialize(decoder: Decoder): StaticIconElements {
    val descriptor = descriptor
    val composite = decoder.beginStructure(descriptor)
    // Bit mask of the elements present in the input
    var valueSet = 0
    var own: Any? = null

    var shouldDecode = true
    while (shouldDecode) {
      val i = composite.decodeElementIndex(descriptor)
      when (i) {
        CompositeDecoder.DECODE_DONE -> shouldDecode = false
        0 -> {
          // Only index 0 is known. Any other index raises UnknownFieldException, and DECODE_DONE
          // ends the loop.
          own = composite.decodeSerializableElement(descriptor, 0, ArrayListSerializer(BasicStateStylingBlock.serializer(StaticIconStylesSerializer)), own)
          valueSet = valueSet or 0x01
        }
        else -> throw UnknownFieldException(i)
      }
    }

    composite.endStructure(descriptor)
    // Example: an empty object leaves valueSet 0, and 0 and 1 is not 1, so decoding fails naming
    // own. With own present, valueSet is 1 and the list is cast to its element type.
    @Suppress("UNCHECKED_CAST")
    if (1 != (valueSet and 1)) throwMissingFieldException(valueSet, 1, descriptor)
    return StaticIconElements(own as List<BasicStateStylingBlock<StaticIconStyles>>)
  }

  override fun serialize(encoder: Encoder, value: StaticIconElements) {
    val descriptor = descriptor
    val composite = encoder.beginStructure(descriptor)
    @Suppress("UNCHECKED_CAST")
    val serial = ArrayListSerializer(BasicStateStylingBlock.serializer(StaticIconStylesSerializer)) as KSerializer<Any?>
    // Written with no default check because own has no default value.
    composite.encodeSerializableElement(descriptor, 0, serial, value.own)
    composite.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}

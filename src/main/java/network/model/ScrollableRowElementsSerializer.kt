/*
 * Serializer for ScrollableRowElements, whose single required element own is a list of
 * BasicStateStylingBlock values over ScrollableRowStyle. deserialize reads own through an
 * ArrayListSerializer of those blocks and records its presence in bit 0x01. It raises a
 * missing-field error after endStructure when that bit is unset. serialize always writes own,
 * since the element has no default. The file-level suppressions and opt-in give access to the
 * library's internal helpers.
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

object ScrollableRowElementsSerializer : GeneratedSerializer<ScrollableRowElements> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.ScrollableRowElements", this, 1).apply {
    // The false flag marks own as required, which matches the missing-field check in deserialize.
    addElement("own", false)
  }

  /**
   * Builds the same list-of-blocks serializer that deserialize and serialize construct, giving the
   * descriptor its element type for index 0.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(ArrayListSerializer(BasicStateStylingBlock.serializer(ScrollableRowStyleSerializer)))

  override fun deserialize(decoder: Decoder): ScrollableRowElements {
    val descriptor = descriptor
    val composite = decoder.beginStructure(descriptor)
    // Bit mask of the elements present in the input
    var valueSet = 0
    var own: Any? = null

    var shouldDecode = true
    // Any index other than 0 or DECODE_DONE raises UnknownFieldException, so an unexpected element
    // fails decoding.
    while (shouldDecode) {
      val i = composite.decodeElementIndex(descriptor)
      when (i) {
        CompositeDecoder.DECODE_DONE -> shouldDecode = false
        0 -> {
          own = composite.decodeSerializableElement(descriptor, 0, ArrayListSerializer(BasicStateStylingBlock.serializer(ScrollableRowStyleSerializer)), own)
          valueSet = valueSet or 0x01
        }
        else -> throw UnknownFieldException(i)
      }
    }

    composite.endStructure(descriptor)
    // Example: input with no own key ends with valueSet 0. Since 0 and 1 is 0, not 1,
    // throwMissingFieldException reports own as missing. When own was read, valueSet is 1 and the
    // cast below receives the decoded list.
    @Suppress("UNCHECKED_CAST")
    if (1 != (valueSet and 1)) throwMissingFieldException(valueSet, 1, descriptor)
    return ScrollableRowElements(own as List<BasicStateStylingBlock<ScrollableRowStyle>>)
  }

  override fun serialize(encoder: Encoder, value: ScrollableRowElements) {
    val descriptor = descriptor
    val composite = encoder.beginStructure(descriptor)
    @Suppress("UNCHECKED_CAST")
    val serial = ArrayListSerializer(BasicStateStylingBlock.serializer(ScrollableRowStyleSerializer)) as KSerializer<Any?>
    // own is written unconditionally, with no shouldEncodeElementDefault check, because it is
    // required.
    composite.encodeSerializableElement(descriptor, 0, serial, value.own)
    composite.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}

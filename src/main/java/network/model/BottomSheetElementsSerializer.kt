/*
 * Reads and writes BottomSheetElements as a structure of two required list elements, own and
 * wrapper, each a list of BasicStateStylingBlock parameterized with a bottom-sheet style
 * serializer. The descriptor is built once in init and shared by childSerializers, deserialize and
 * serialize, so element indices 0 and 1 must stay in step across all of them. Decoding accepts the
 * elements in any order and records each one in a bit mask. It fails if either element is still
 * unset when the structure ends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object BottomSheetElementsSerializer : GeneratedSerializer<BottomSheetElements> {
  override val descriptor: SerialDescriptor

  init {
    val serialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.BottomSheetElements", this, 2)
    serialDescriptor.addElement("own", isOptional = false)
    serialDescriptor.addElement("wrapper", isOptional = false)
    descriptor = serialDescriptor
  }

  /**
   * Returns the element serializers by index, in the same order as the addElement calls in init.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val bottomSheetStylingBlockSerializer = BasicStateStylingBlock.serializer(BottomSheetStylesSerializer)
    val bottomSheetWrapperStylingBlockSerializer = BasicStateStylingBlock.serializer(BottomSheetWrapperStylesSerializer)
    return arrayOf(
      ListSerializer(
        bottomSheetStylingBlockSerializer
      ),
      ListSerializer(
        bottomSheetWrapperStylingBlockSerializer
      )
    )
  }

  public override fun deserialize(decoder: Decoder): BottomSheetElements {
    var wrapper: Any? = null
    val beginStructure = decoder.beginStructure(descriptor)
    var own: Any? = null
    var reading = true
    // Bit n is set once element n has been read.
    var mask = 0
    while (reading) {
      val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
      // Any index other than 0, 1 or DECODE_DONE is rejected.
      when (decodeElementIndex) {
        CompositeDecoder.DECODE_DONE -> reading = false
        0 -> {
          // The value read so far is passed as previousValue, which a decoder may use to merge a
          // repeated key.
          own = beginStructure.decodeSerializableElement(descriptor, 0, ListSerializer(BasicStateStylingBlock.serializer(BottomSheetStylesSerializer)), own)
          mask = mask or 1
        }
        1 -> {
          wrapper = beginStructure.decodeSerializableElement(descriptor, 1, ListSerializer(BasicStateStylingBlock.serializer(BottomSheetWrapperStylesSerializer)), wrapper)
          mask = mask or 2
        }
        else -> throw UnknownFieldException(decodeElementIndex)
      }
    }
    beginStructure.endStructure(descriptor)
    // Both bits must be set. If only own arrived, mask is 1, 1 and 3 gives 1, and the exception
    // reports wrapper as missing.
    if (3 != (mask and 3)) throwMissingFieldException(mask, 3, descriptor)
    // The casts are unchecked; the element types were fixed by the list serializers used above.
    return BottomSheetElements(own as List<Nothing>, wrapper as List<Nothing>)
  }

  /**
   * Both lists are always written, since neither element is optional.
   */
  public override fun serialize(encoder: Encoder, value: BottomSheetElements) {
    val self = value
    val sd = descriptor
    val output = encoder.beginStructure(descriptor)
    val bottomSheetStylingBlockSerializer = BasicStateStylingBlock.serializer(BottomSheetStylesSerializer)
    val bottomSheetWrapperStylingBlockSerializer = BasicStateStylingBlock.serializer(BottomSheetWrapperStylesSerializer)
    output.encodeSerializableElement(sd, 0, ListSerializer(bottomSheetStylingBlockSerializer), self.own)
    output.encodeSerializableElement(sd, 1, ListSerializer(bottomSheetWrapperStylingBlockSerializer), self.wrapper)
    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return EMPTY_SERIALIZER_ARRAY
  }
}

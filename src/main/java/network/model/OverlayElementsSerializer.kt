// Builds on kotlinx.serialization's plugin-internal descriptor and serializer classes.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Reads and writes OverlayElements as two required lists of BasicStateStylingBlock: own with
 * OverlayStyles at index 0 and wrapper with OverlayWrapperStyles at index 1.
 */
public object OverlayElementsSerializer : GeneratedSerializer<OverlayElements> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.raltetia.network.model.OverlayElements", this, 2).apply {
    addElement("own", false)
    addElement("wrapper", false)
  }

  /**
   * Order must mirror the element indices: the list serializer for own comes first, the one for
   * wrapper second.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      ArrayListSerializer<BasicStateStylingBlock<OverlayStyles>>(BasicStateStylingBlock.serializer(OverlayStylesSerializer)),
      ArrayListSerializer<BasicStateStylingBlock<OverlayWrapperStyles>>(BasicStateStylingBlock.serializer(OverlayWrapperStylesSerializer)),
  )

  public override fun deserialize(decoder: Decoder): OverlayElements = decoder.decodeStructure(descriptor) {
    // null means the field has not been decoded yet; each variable is also passed back into
    // decodeSerializableElement as the previous value.
    var own: List<BasicStateStylingBlock<OverlayStyles>>? = null
    var wrapper: List<BasicStateStylingBlock<OverlayWrapperStyles>>? = null
    // The decoder reports fields in whatever order it meets them, so each index fills its own
    // variable; an index outside 0 and 1 raises UnknownFieldException.
    while(true) {
      when(val index = decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break
        0 -> own = decodeSerializableElement(descriptor, 0, ArrayListSerializer<BasicStateStylingBlock<OverlayStyles>>(BasicStateStylingBlock.serializer(OverlayStylesSerializer)), own)
        1 -> wrapper = decodeSerializableElement(descriptor, 1, ArrayListSerializer<BasicStateStylingBlock<OverlayWrapperStyles>>(BasicStateStylingBlock.serializer(OverlayWrapperStylesSerializer)), wrapper)
        else -> throw UnknownFieldException(index)
      }
    }
    // Both fields are checked after the loop: input holding only own fails here with
    // MissingFieldException for wrapper, while empty lists pass.
    OverlayElements(
      own ?: throw MissingFieldException("own", descriptor.serialName),
      wrapper ?: throw MissingFieldException("wrapper", descriptor.serialName),
    )
  }

  /**
   * Both lists are always written, own then wrapper, since neither element has a default.
   */
  public override fun serialize(encoder: Encoder, `value`: OverlayElements): Unit = encoder.encodeStructure(descriptor) {
    encodeSerializableElement(descriptor, 0, ArrayListSerializer<BasicStateStylingBlock<OverlayStyles>>(BasicStateStylingBlock.serializer(OverlayStylesSerializer)), value.own)
    encodeSerializableElement(descriptor, 1, ArrayListSerializer<BasicStateStylingBlock<OverlayWrapperStyles>>(BasicStateStylingBlock.serializer(OverlayWrapperStylesSerializer)), value.wrapper)
  }
}

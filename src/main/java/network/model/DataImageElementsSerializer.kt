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
 * Reads and writes DataImageElements as a structure with one required field, own: a list of
 * BasicStateStylingBlock entries whose styles go through DataImageStylesSerializer.
 */
public object DataImageElementsSerializer : GeneratedSerializer<DataImageElements> {
  /**
   * The serial name string is what formats see as the type name, so changing it changes the
   * encoded form; the element count of 1 must match the addElement calls.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.raltetia.network.model.DataImageElements", this, 1).apply {
    // false marks own as having no default, which matches the MissingFieldException thrown in
    // deserialize.
    addElement("own", false)
  }

  /**
   * Entries are indexed like the descriptor elements, so index 0 here must be the same list
   * serializer used for own.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      ArrayListSerializer<BasicStateStylingBlock<DataImageStyles>>(BasicStateStylingBlock.serializer(DataImageStylesSerializer)),
  )

  public override fun deserialize(decoder: Decoder): DataImageElements = decoder.decodeStructure(descriptor) {
    var own: List<BasicStateStylingBlock<DataImageStyles>>? = null
    while(true) {
      when(val index = decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break
        0 -> own = decodeSerializableElement(descriptor, 0, ArrayListSerializer<BasicStateStylingBlock<DataImageStyles>>(BasicStateStylingBlock.serializer(DataImageStylesSerializer)), own)
        else -> throw UnknownFieldException(index)
      }
    }
    // Only a missing own is rejected; an encoded empty list yields DataImageElements with an empty
    // own.
    DataImageElements(
      own ?: throw MissingFieldException("own", descriptor.serialName),
    )
  }

  /**
   * own is always written, with no default check, because the descriptor declares no default for
   * it.
   */
  public override fun serialize(encoder: Encoder, `value`: DataImageElements): Unit = encoder.encodeStructure(descriptor) {
    encodeSerializableElement(descriptor, 0, ArrayListSerializer<BasicStateStylingBlock<DataImageStyles>>(BasicStateStylingBlock.serializer(DataImageStylesSerializer)), value.own)
  }
}

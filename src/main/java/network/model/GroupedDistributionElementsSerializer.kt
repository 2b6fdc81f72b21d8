/*
 * Reads and writes GroupedDistributionElements as a structure with one required element, "own". It
 * is a list of StatelessStylingBlock values whose styles go through
 * GroupedDistributionStylesSerializer. childSerializers, deserialize and serialize each build that
 * same list serializer anew, so a change to the element type has to be made in all three. A
 * missing "own" throws after the structure is closed. An empty list is accepted, since the code
 * checks only that the element is present.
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
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.throwMissingFieldException

public object GroupedDistributionElementsSerializer : GeneratedSerializer<GroupedDistributionElements> {

  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.raltetia.network.model.GroupedDistributionElements", GroupedDistributionElementsSerializer,
    1
  ).apply {
    addElement("own", false)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

  public override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(ArrayListSerializer(StatelessStylingBlock.serializer(GroupedDistributionStylesSerializer))
    )

  public override fun deserialize(decoder: Decoder): GroupedDistributionElements {
    val inputComposite = decoder.beginStructure(descriptor)
    // The list is held with a star projection while decoding and narrowed by the cast at the end.
    var own: List<StatelessStylingBlock<*>>? = null
    var loop = true
    var bitMask: Int = 0
    while (loop) {
      val i = inputComposite.decodeElementIndex(descriptor)
      when {
        i != -1 -> {
          when (i) {
            0 -> {
              own = inputComposite.decodeSerializableElement(descriptor, 0,
                  ArrayListSerializer(StatelessStylingBlock.serializer(GroupedDistributionStylesSerializer)),
                  own)
              bitMask = bitMask or 1
            }
            else -> throw UnknownFieldException(i)
          }
        }
        else -> loop = false
      }
    }
    inputComposite.endStructure(descriptor)
    if (1 != (bitMask and 1)) throwMissingFieldException(bitMask, 1, descriptor)
    // Type erasure means this cast is not checked at run time. It relies on the list having been
    // decoded with the styles serializer above.
    return GroupedDistributionElements(own as List<StatelessStylingBlock<GroupedDistributionStyles>>)
  }

  public override fun serialize(encoder: Encoder, `value`: GroupedDistributionElements) {
    val outputComposite: CompositeEncoder = encoder.beginStructure(descriptor)
    // The list is written unconditionally, so an empty list is emitted as an empty collection
    // rather than left out.
    outputComposite.encodeSerializableElement(descriptor, 0,
        ArrayListSerializer(StatelessStylingBlock.serializer(GroupedDistributionStylesSerializer)),
        value.own)
    outputComposite.endStructure(descriptor)
  }
}

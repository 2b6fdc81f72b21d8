/*
 * Converts a Breakpoint to and from a structure with one element, "predicate", which is required
 * and goes through BreakpointPredicateSerializer. The descriptor fixes that element's name and
 * index, and childSerializers names its serializer. deserialize and serialize use the same index
 * 0, so all three must change together. The file-level suppressions give access to internal
 * library helpers such as throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.throwMissingFieldException

public object BreakpointSerializer :
  GeneratedSerializer<Breakpoint> {

  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("Breakpoint",
      BreakpointSerializer,
      1)
    .apply {
      addElement("predicate", false)
    }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BreakpointPredicateSerializer)

  public override fun deserialize(decoder: Decoder): Breakpoint {
    val inputComposite: CompositeDecoder = decoder.beginStructure(descriptor)
    var predicate: BreakpointPredicate2? = null
    var loop = true
    // Bit 1 records that "predicate" was read. A structure that ends without it leaves the mask at
    // 0, and the check after the loop then throws.
    var bitMask: Int = 0
    while (loop) {
      val i = inputComposite.decodeElementIndex(descriptor)
      when {
        i != -1 -> {
          when (i) {
            0 -> {
              predicate = inputComposite.decodeSerializableElement(descriptor, 0,
                  BreakpointPredicateSerializer, predicate)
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
    // This cast cannot fail, because the mask check above has already confirmed that predicate was
    // assigned.
    return Breakpoint(predicate as BreakpointPredicate2)
  }

  public override fun serialize(encoder: Encoder, `value`: Breakpoint) {
    val outputComposite: CompositeEncoder = encoder.beginStructure(descriptor)
    // The element is always written, since the field has no default.
    outputComposite.encodeSerializableElement(descriptor, 0,
        BreakpointPredicateSerializer, value.predicate)
    outputComposite.endStructure(descriptor)
  }
}

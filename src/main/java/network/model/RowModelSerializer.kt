/*
 * Converts RowModel to and from a two-element structure, using serializers given at construction
 * for its two type arguments. childSerializer encodes each entry of the required children list.
 * predicateSerializer goes into the ConditionalStyleTransition inside the optional styles element.
 * Decoding collects keys in any order, tracks them in a bit mask and fails unless children was
 * present. Encoding writes styles only when present or when the format wants defaults, then always
 * writes children.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal class RowModelSerializer(
  val childSerializer: KSerializer<*>,
  val predicateSerializer: KSerializer<*>
) : GeneratedSerializer<RowModel<*, *>> {
  override val descriptor: SerialDescriptor

  init {
    val serialDescriptor = PluginGeneratedSerialDescriptor(
        "com.raltetia.network.model.RowModel", this, 2)
    // styles is optional and children is required. The order here fixes the indices 0 and 1 used
    // below.
    serialDescriptor.addElement("styles", true)
    serialDescriptor.addElement("children", false)
    descriptor = serialDescriptor
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    // Entries follow descriptor order: index 0 is the nullable styles, index 1 is the children
    // list.
    return arrayOf(
        LayoutStyle.serializer(
            RowElementsSerializer,
            ConditionalStyleTransition.serializer(
                RowTransitionsSerializer,
                predicateSerializer)).nullable,
        ListSerializer(childSerializer))
  }

  override fun deserialize(decoder: Decoder): RowModel<*, *> {
    var styles: LayoutStyle<*, *>? = null
    val serialDescriptor = descriptor
    val compositeDecoder = decoder.beginStructure(serialDescriptor)
    var children: List<*>? = null
    var seenMask = 0
    var readNext = true
    while (readNext) {
      val index = compositeDecoder.decodeElementIndex(serialDescriptor)
      if (index == CompositeDecoder.DECODE_DONE) {
        readNext = false
      } else if (index != 0) {
        if (index != 1) {
          throw UnknownFieldException(index)
        }
        children = compositeDecoder.decodeSerializableElement(serialDescriptor,
            1, ListSerializer(childSerializer), children) as List<*>?
        seenMask = seenMask or 2
      } else {
        styles = compositeDecoder.decodeNullableSerializableElement(serialDescriptor,
            0, LayoutStyle.serializer(
            RowElementsSerializer, ConditionalStyleTransition.serializer(
            RowTransitionsSerializer, predicateSerializer)), styles) as LayoutStyle<*, *>?
        seenMask = seenMask or 1
      }
    }
    compositeDecoder.endStructure(serialDescriptor)
    // Bit 2 marks children. For input holding only styles, seenMask is 1, 1 and 2 is 0, and this
    // throws.
    if (2 != (seenMask and 2)) throwMissingFieldException(seenMask, 2, serialDescriptor)
    // children is non-null because the check above throws otherwise. The type arguments are
    // erased, so Any? is used for both.
    return RowModel<Any?, Any?>(styles, children!!)
  }
  override fun serialize(encoder: Encoder, value: RowModel<*, *>) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    if (output.shouldEncodeElementDefault(serialDesc, 0) || value.styles != null) {
      output.encodeNullableSerializableElement(serialDesc, 0,
          LayoutStyle.serializer(
              RowElementsSerializer, ConditionalStyleTransition.serializer(
              RowTransitionsSerializer, predicateSerializer)) as KSerializer<Any>, value.styles)
    }
    // children has no default and is written every time.
    output.encodeSerializableElement(serialDesc, 1,
        ListSerializer(childSerializer as KSerializer<Any?>), value.children)
    output.endStructure(serialDesc)
  }

  /**
   * The order matches the constructor: child serializer first, then predicate serializer.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return arrayOf(childSerializer, predicateSerializer)
  }
}

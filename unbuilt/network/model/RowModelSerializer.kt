package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * One instance exists per pair of serializers. childSerializer handles each entry of children, and
 * predicateSerializer feeds the styles map.
 */
internal class RowModelSerializer(
  val childSerializer: KSerializer<*>,
  val predicateSerializer: KSerializer<*>
) : GeneratedSerializer<RowModel<*, *>> {
  override val descriptor: SerialDescriptor

  init {
    val serialDescriptor = PluginGeneratedSerialDescriptor(
        "com.raltetia.network.model.RowModel", this, 2)
    // styles is optional and uses bit 0. children is required and uses bit 1. These indices must
    // match the branches in deserialize.
    serialDescriptor.addElement("styles", true)
    serialDescriptor.addElement("children", false)
    descriptor = serialDescriptor
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    // The order must follow the descriptor: index 0 is the nullable styles and index 1 is the
    // children list.
    return arrayOf(
        DataIconStyles.serializer(
            RowElementsSerializer,
            StylesMapSerializer.serializer(
                MapSerializerHelper,
                predicateSerializer)).nullable,
        ListSerializer(childSerializer))
  }

  override fun deserialize(decoder: Decoder): RowModel<*, *> {
    var obj: DataIconStyles? = null
    val serialDescriptor = descriptor
    val compositeDecoder = decoder.beginStructure(serialDescriptor)
    var obj2: List<*>? = null
    var i = 0
    var z3 = true
    while (z3) {
      val decodeElementIndex = compositeDecoder.decodeElementIndex(serialDescriptor)
      if (decodeElementIndex == -1) {
        z3 = false
      } else if (decodeElementIndex != 0) {
        if (decodeElementIndex != 1) {
          throw UnknownFieldException(decodeElementIndex)
        }
        obj2 = compositeDecoder.decodeSerializableElement(serialDescriptor,
            1, ListSerializer(childSerializer), obj2) as List<*>?
        i = i or 2
      } else {
        obj = compositeDecoder.decodeNullableSerializableElement(serialDescriptor,
            0, DataIconStyles.serializer(
            RowElementsSerializer, StylesMapSerializer.serializer(
            MapSerializerHelper, predicateSerializer)), obj) as DataIconStyles?
        i = i or 1
      }
    }
    compositeDecoder.endStructure(serialDescriptor)
    // Example: input with only children gives mask 2, so RowModel receives null styles and the
    // decoded list.
    return RowModel(i, obj, obj2)
  }
  override fun serialize(encoder: Encoder, value: RowModel<*, *>) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    // Null styles are left out unless the format encodes defaults.
    if (output.shouldEncodeElementDefault(serialDesc, 0) || value.styles != null) {
      output.encodeNullableSerializableElement(serialDesc, 0,
          DataIconStyles.serializer(
              RowElementsSerializer, StylesMapSerializer.serializer(
              MapSerializerHelper, predicateSerializer)), value.styles)
    }
    // children is required, so it is always written.
    output.encodeSerializableElement(serialDesc, 1,
        ListSerializer(childSerializer), value.children)
    output.endStructure(serialDesc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    // Returns the serializers this instance was built with, in constructor order.
    return arrayOf(childSerializer, predicateSerializer)
  }
}

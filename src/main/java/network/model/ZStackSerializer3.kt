/*
 * Converts ZStack2 to and from a one-field structure whose only element, node, holds a ZStackModel
 * typed by DimensionBase and AnimationSerializer. The descriptor is built once in init.
 * childSerializers, deserialize and serialize each build the same ZStackModel serializer, so the
 * node shape is the same in both directions. Decoding loops over keys until done, and it will not
 * return unless node was read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object ZStackSerializer3 : GeneratedSerializer<ZStack2> {
  override val descriptor: SerialDescriptor

  init {
    val serialDescriptor = PluginGeneratedSerialDescriptor("ZStack", this, 1)
    // false makes node required; the mask check in deserialize enforces this.
    serialDescriptor.addElement("node", false)
    descriptor = serialDescriptor
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
        ZStackModel.serializer(DimensionBase
        .Companion.serializer(), AnimationSerializer.
        serializer()))
  }

  override fun deserialize(decoder: Decoder): ZStack2 {
    val serialDescriptor = descriptor
    val compositeDecoder = decoder.beginStructure(serialDescriptor)
    var z: Boolean
    var obj: ZStackModel<DimensionBase, AnimationSerializer>? = null
    var i = 0
    z = true
    while (z) {
      val decodeElementIndex = compositeDecoder.decodeElementIndex(serialDescriptor)
      if (decodeElementIndex == CompositeDecoder.DECODE_DONE) {
        z = false
      } else if (decodeElementIndex == 0) {
        // The prior value is passed in, so if the node key repeats, the decoder is given the
        // earlier result.
        obj = compositeDecoder.decodeSerializableElement(serialDescriptor,
            0, ZStackModel.serializer(DimensionBase.Companion.serializer(), AnimationSerializer.serializer()), obj)
        i = i or 1
      } else {
        throw UnknownFieldException(decodeElementIndex)
      }
    }
    compositeDecoder.endStructure(serialDescriptor)
    // For input with no node key, i stays 0, 0 and 1 is 0, and this throws naming node.
    if (1 != (i and 1)) throwMissingFieldException(i, 1, serialDescriptor)
    // obj is set whenever the check above passes, so the non-null assertion holds.
    return ZStack2(obj!!)
  }

  override fun serialize(encoder: Encoder, value: ZStack2) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    val b1: KSerializer<ZStackModel<DimensionBase, AnimationSerializer>> = ZStackModel.serializer(DimensionBase.Companion.serializer(), AnimationSerializer.serializer())

    val b = value.node
    output.encodeSerializableElement(serialDesc,
        0, b1, b)
    output.endStructure(serialDesc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return emptyArray()
  }
}

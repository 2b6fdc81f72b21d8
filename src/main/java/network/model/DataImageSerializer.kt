/*
 * Converts DataImage to and from a one-field structure whose only element, node, holds a
 * DataImageModel typed by AnimationSerializer. The init block builds the descriptor once.
 * childSerializers, deserialize and serialize each build the same DataImageModel serializer, so
 * the node shape is the same in both directions. Decoding reads keys until the decoder reports
 * done, and it will not return unless node was read.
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

internal object DataImageSerializer : GeneratedSerializer<DataImage> {
  override val descriptor: SerialDescriptor

  init {
    val serialDescriptor = PluginGeneratedSerialDescriptor("DataImage", this, 1)
    // false makes node required; deserialize enforces this with its mask check.
    serialDescriptor.addElement("node", false)
    descriptor = serialDescriptor
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
        DataImageModel.serializer(AnimationSerializer.
        serializer()))
  }

  override fun deserialize(decoder: Decoder): DataImage {
    val serialDescriptor = descriptor
    val compositeDecoder = decoder.beginStructure(serialDescriptor)
    var z: Boolean
    var obj: DataImageModel<AnimationSerializer>? = null
    var i = 0
    z = true
    while (z) {
      val decodeElementIndex = compositeDecoder.decodeElementIndex(serialDescriptor)
      if (decodeElementIndex == CompositeDecoder.DECODE_DONE) {
        z = false
      } else if (decodeElementIndex == 0) {
        // The earlier result is passed back in, so if the node key repeats, the decoder is given
        // what it decoded before.
        obj = compositeDecoder.decodeSerializableElement(
            serialDescriptor,
            0,
            DataImageModel.serializer(AnimationSerializer.serializer()),
            obj)
        i = 1
      } else {
        throw UnknownFieldException(decodeElementIndex)
      }
    }
    compositeDecoder.endStructure(serialDescriptor)
    // Bit 1 of i records node. For an empty input object, i stays 0, 0 and 1 is 0, and the call
    // throws naming the missing field.
    if (1 != (i and 1)) throwMissingFieldException(i, 1, serialDescriptor)
    return DataImage(obj!!)
  }

  override fun serialize(encoder: Encoder, value: DataImage) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    val b1: KSerializer<DataImageModel<AnimationSerializer>> =
        DataImageModel.serializer(AnimationSerializer
        .serializer())

    val b = value.node
    output.encodeSerializableElement(
        serialDesc, 0, b1, b)
    output.endStructure(serialDesc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return emptyArray()
  }
}

/*
 * Converts DimensionStylingProperties to and from its serial form as seven optional, nullable
 * elements: minimum, maximum and exact width, the same three for height, and a Z rotation.
 * Serialize writes only the non-null values unless the format requests defaults, and deserialize
 * reads keys in whatever order they come, leaving any absent one null. Width and height are not
 * symmetric: width uses FitBase and height uses ParamSize, while the bounds and the rotation are
 * plain floats. The descriptor's indices tie the three methods together, so adding or reordering
 * an element means changing all of them in step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.builtins.nullable

@Suppress("DuplicatedCode")
object DimensionStylingPropertiesSerializer : GeneratedSerializer<DimensionStylingProperties> {

  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.raltetia.network.model.DimensionStylingProperties", this, 7).apply {
      // Every element is added as optional, so no key is required in the input.
      addElement("minWidth", true)
      addElement("maxWidth", true)
      addElement("width", true)
      addElement("minHeight", true)
      addElement("maxHeight", true)
      addElement("height", true)
      addElement("rotateZ", true)
    }

  override fun serialize(encoder: Encoder, value: DimensionStylingProperties) {
    val output = encoder.beginStructure(descriptor)

    // A null field is treated as the default and skipped unless the encoder's format asks for
    // defaults. For example, a value with only rotateZ = 45f set writes a single element.
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.minWidth != null)
      output.encodeNullableSerializableElement(descriptor, 0, FloatSerializer, value.minWidth)

    if (output.shouldEncodeElementDefault(descriptor, 1) || value.maxWidth != null)
      output.encodeNullableSerializableElement(descriptor, 1, FloatSerializer, value.maxWidth)

    if (output.shouldEncodeElementDefault(descriptor, 2) || value.width != null)
      output.encodeNullableSerializableElement(descriptor, 2, FitBase.serializer(), value.width)

    if (output.shouldEncodeElementDefault(descriptor, 3) || value.minHeight != null)
      output.encodeNullableSerializableElement(descriptor, 3, FloatSerializer, value.minHeight)

    if (output.shouldEncodeElementDefault(descriptor, 4) || value.maxHeight != null)
      output.encodeNullableSerializableElement(descriptor, 4, FloatSerializer, value.maxHeight)

    if (output.shouldEncodeElementDefault(descriptor, 5) || value.height != null)
      output.encodeNullableSerializableElement(descriptor, 5, ParamSize.Companion.serializer(), value.height)

    if (output.shouldEncodeElementDefault(descriptor, 6) || value.rotateZ != null)
      output.encodeNullableSerializableElement(descriptor, 6, FloatSerializer, value.rotateZ)

    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  /**
   * The order matches descriptor indices 0 to 6, and each entry is wrapped as nullable because
   * every property may be null.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(
      FloatSerializer.nullable,
      FloatSerializer.nullable,
      FitBase.serializer().nullable,
      FloatSerializer.nullable,
      FloatSerializer.nullable,
      ParamSize.Companion.serializer().nullable,
      FloatSerializer.nullable
    )

  override fun deserialize(decoder: Decoder): DimensionStylingProperties {
    var bitMask0 = 0
    var minWidth: Float? = null
    var maxWidth: Float? = null
    var width: FitBase? = null
    var minHeight: Float? = null
    var maxHeight: Float? = null
    var height: ParamSize? = null
    var rotateZ: Float? = null

    val input = decoder.beginStructure(descriptor)
    loop@ while (true) {
      // Any index outside 0 to 6 throws UnknownFieldException. Each recognised index decodes into
      // its local and sets its own bit, from 0x1 up to 0x40.
      when (val i = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          // The value decoded so far is passed as previousValue, so a repeated key is decoded
          // again with the earlier value in hand.
          minWidth = input.decodeNullableSerializableElement(descriptor, i, FloatSerializer, minWidth)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          maxWidth = input.decodeNullableSerializableElement(descriptor, i, FloatSerializer, maxWidth)
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          // width is decoded with FitBase's serializer, and height below with ParamSize's,
          // matching their property types.
          width = input.decodeNullableSerializableElement(descriptor, i, FitBase.serializer(), width)
          bitMask0 = bitMask0 or 0x4
        }
        3 -> {
          minHeight = input.decodeNullableSerializableElement(descriptor, i, FloatSerializer, minHeight)
          bitMask0 = bitMask0 or 0x8
        }
        4 -> {
          maxHeight = input.decodeNullableSerializableElement(descriptor, i, FloatSerializer, maxHeight)
          bitMask0 = bitMask0 or 0x10
        }
        5 -> {
          height = input.decodeNullableSerializableElement(descriptor, i, ParamSize.Companion.serializer(), height)
          bitMask0 = bitMask0 or 0x20
        }
        6 -> {
          rotateZ = input.decodeNullableSerializableElement(descriptor, i, FloatSerializer, rotateZ)
          bitMask0 = bitMask0 or 0x40
        }
        else -> throw UnknownFieldException(i)
      }
    }

    input.endStructure(descriptor)
    // No missing-field check comes before construction. Because all elements are optional, an
    // empty input yields an instance whose seven properties are all null.
    return DimensionStylingProperties(
      minWidth = minWidth,
      maxWidth = maxWidth,
      width = width,
      minHeight = minHeight,
      maxHeight = maxHeight,
      height = height,
      rotateZ = rotateZ
    )
  }
}

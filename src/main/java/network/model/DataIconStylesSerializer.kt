/*
 * Serializer for DataIconStyles, a structure of six nullable styling groups, each delegated to its
 * own properties serializer. deserialize reads element indices from the decoder until DECODE_DONE,
 * keeps each group in an untyped slot, then casts the slots when building the result. serialize
 * writes a group only when it is non-null or the format asks for default values. The descriptor's
 * element order, childSerializers and both methods' index branches must agree, because indices 0
 * to 5 mean the same group in all of them. The file-level suppressions and opt-in give access to
 * the library's internal serializer helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object DataIconStylesSerializer : GeneratedSerializer<DataIconStyles> {
  /**
   * Elements are added in index order 0 to 5, and each is flagged optional, so an absent key is
   * allowed and leaves that group null.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.raltetia.network.model.DataIconStyles", this, 6).apply {
        addElement("text", true)
        addElement("dimension", true)
        addElement("flexChild", true)
        addElement("spacing", true)
        addElement("background", true)
        addElement("border", true)
      }

  /**
   * Supplies the descriptor's element types by index, so this order must match the addElement
   * calls above, with each group wrapped as nullable.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      TextStylingPropertiesSerializer.nullable, DimensionStylingPropertiesSerializer.nullable,
      FlexChildStylingPropertiesSerializer.nullable, SpacingStylingPropertiesSerializer.nullable,
      BackgroundStylingPropertiesSerializer.nullable, BorderStylingPropertiesSerializer.nullable)

  override fun deserialize(decoder: Decoder): DataIconStyles {
    val descriptor = descriptor
    val composite = decoder.beginStructure(descriptor)
    // Bit mask of the elements present in the input
    var valueSet = 0
    // The slots are typed Any? and cast in the return. Each starts null, and that null is the
    // result for any group missing from the input.
    var text: Any? = null
    var dimension: Any? = null
    var flexChild: Any? = null
    var spacing: Any? = null
    var background: Any? = null
    var border: Any? = null

    var shouldDecode = true
    // decodeElementIndex yields present elements in input order. Example: input with only spacing
    // and border gives indices 3 and 5, then DECODE_DONE, and leaves valueSet at 0x28 with the
    // other four groups null.
    while (shouldDecode) {
      val i = composite.decodeElementIndex(descriptor)
      when (i) {
        CompositeDecoder.DECODE_DONE -> shouldDecode = false
        0 -> {
          // The current slot value is passed as the previous value. An explicit null in the input
          // decodes to null here.
          text = composite.decodeNullableSerializableElement(descriptor, 0, TextStylingPropertiesSerializer, text)
          valueSet = valueSet or 0x01
        }
        1 -> {
          dimension = composite.decodeNullableSerializableElement(descriptor, 1, DimensionStylingPropertiesSerializer, dimension)
          valueSet = valueSet or 0x02
        }
        2 -> {
          flexChild =
              composite.decodeNullableSerializableElement(descriptor, 2, FlexChildStylingPropertiesSerializer, flexChild)
          valueSet = valueSet or 0x04
        }
        3 -> {
          spacing = composite.decodeNullableSerializableElement(descriptor, 3, SpacingStylingPropertiesSerializer, spacing)
          valueSet = valueSet or 0x08
        }
        4 -> {
          background =
              composite.decodeNullableSerializableElement(descriptor, 4, BackgroundStylingPropertiesSerializer, background)
          valueSet = valueSet or 0x10
        }
        5 -> {
          border = composite.decodeNullableSerializableElement(descriptor, 5, BorderStylingPropertiesSerializer, border)
          valueSet = valueSet or 0x20
        }
        else -> throw UnknownFieldException(i)
      }
    }

    // endStructure closes the structure before the result is built. No missing-field check follows
    // because every element is optional.
    composite.endStructure(descriptor)
    // Casts the slots back to their property types, in constructor order.
    return DataIconStyles(text as TextStylingProperties?, dimension as DimensionStylingProperties?,
        flexChild as FlexChildStylingProperties?, spacing as SpacingStylingProperties?,
        background as BackgroundStylingProperties?, border as BorderStylingProperties?)
  }

  override fun serialize(encoder: Encoder, value: DataIconStyles) {
    val descriptor = descriptor
    val composite = encoder.beginStructure(descriptor)
    // Each group follows this pattern. It is written when non-null, or when
    // shouldEncodeElementDefault asks for defaults. Example: a value with only border set, under a
    // format that skips defaults, writes just element 5.
    if (composite.shouldEncodeElementDefault(descriptor, 0) || value.text != null) {
      composite.encodeNullableSerializableElement(descriptor, 0, TextStylingPropertiesSerializer, value.text)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 1) || value.dimension != null) {
      composite.encodeNullableSerializableElement(descriptor, 1, DimensionStylingPropertiesSerializer, value.dimension)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 2) || value.flexChild != null) {
      composite.encodeNullableSerializableElement(descriptor, 2, FlexChildStylingPropertiesSerializer, value.flexChild)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 3) || value.spacing != null) {
      composite.encodeNullableSerializableElement(descriptor, 3, SpacingStylingPropertiesSerializer, value.spacing)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 4) || value.background != null) {
      composite.encodeNullableSerializableElement(descriptor, 4, BackgroundStylingPropertiesSerializer, value.background)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 5) || value.border != null) {
      composite.encodeNullableSerializableElement(descriptor, 5, BorderStylingPropertiesSerializer, value.border)
    }
    composite.endStructure(descriptor)
  }

  /**
   * DataIconStyles has no type parameters, so the shared empty array is returned.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}

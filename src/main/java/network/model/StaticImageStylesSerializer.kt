/*
 * Reads and writes StaticImageStyles as a structure of five optional nullable elements:
 * background, border, dimension, flexChild and spacing. Each element is handed to its own
 * styling-properties serializer. The descriptor, childSerializers and both directions share the
 * index order 0 to 4 set in init, so a new element must take the same index everywhere. Decoding
 * sets mask bits 1, 2, 4, 8 and 16 as elements arrive but requires none of them, so absent
 * elements stay null. Encoding writes only non-null fields unless the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object StaticImageStylesSerializer : GeneratedSerializer<StaticImageStyles> {
  override val descriptor: SerialDescriptor

  init {
    val serialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.StaticImageStyles", this, 5)
    serialDescriptor.addElement("background", isOptional = true)
    serialDescriptor.addElement("border", isOptional = true)
    serialDescriptor.addElement("dimension", isOptional = true)
    serialDescriptor.addElement("flexChild", isOptional = true)
    serialDescriptor.addElement("spacing", isOptional = true)
    descriptor = serialDescriptor
  }

  /**
   * The order matches the descriptor: index 2 is dimension and index 3 is flexChild.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    BackgroundStylingPropertiesSerializer.nullable,
    BorderStylingPropertiesSerializer.nullable,
    DimensionStylingPropertiesSerializer.nullable,
    FlexChildStylingPropertiesSerializer.nullable,
    SpacingStylingPropertiesSerializer.nullable
  )

  public override fun deserialize(decoder: Decoder): StaticImageStyles {
    var bitMask0: Int
    val beginStructure = decoder.beginStructure(descriptor)
    var nullableSerializableElement: Any?
    var flexChild: Any? = null
    var border: Any? = null
    var spacing: Any? = null
    var background: Any? = null
    var reading = true
    var dimension: Any? = null
    // Bit n is set once element n has been read.
    var mask = 0
    // Elements may arrive in any order; the loop ends only when the decoder reports DECODE_DONE.
    while (reading) {
      val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
      when (decodeElementIndex) {
        CompositeDecoder.DECODE_DONE -> reading = false
        0 -> {
          background = beginStructure.decodeNullableSerializableElement(descriptor, 0, BackgroundStylingPropertiesSerializer, background)
          mask = mask or 1
        }
        1 -> {
          border = beginStructure.decodeNullableSerializableElement(descriptor, 1, BorderStylingPropertiesSerializer, border)
          mask = mask or 2
        }
        2 -> {
          // The dimension value goes through a temporary before it is stored. The previous
          // dimension is passed so a decoder may merge a repeated key.
          nullableSerializableElement = beginStructure.decodeNullableSerializableElement(descriptor, 2, DimensionStylingPropertiesSerializer, dimension)
          mask = mask or 4
          dimension = nullableSerializableElement
        }
        3 -> {
          flexChild = beginStructure.decodeNullableSerializableElement(descriptor, 3, FlexChildStylingPropertiesSerializer, flexChild)
          mask = mask or 8
        }
        4 -> {
          spacing = beginStructure.decodeNullableSerializableElement(descriptor, 4, SpacingStylingPropertiesSerializer, spacing)
          // Bit 4 of the mask, value 16, marks spacing.
          mask = mask or 16
        }
        else -> throw UnknownFieldException(decodeElementIndex)
      }
    }
    beginStructure.endStructure(descriptor)
    bitMask0 = mask
    // Each cast to a nullable type passes for null. An input holding only spacing gives an
    // instance whose other four fields are null.
    return StaticImageStyles(background as BackgroundStylingProperties?, border as BorderStylingProperties?, dimension as DimensionStylingProperties?, flexChild as FlexChildStylingProperties?, spacing as SpacingStylingProperties?)
  }

  public override fun serialize(encoder: Encoder, value: StaticImageStyles) {
    val self = value
    val sd = descriptor
    val output = encoder.beginStructure(descriptor)
    // A field is written when it is non-null, or when shouldEncodeElementDefault reports that the
    // encoder wants default values, as Json does with encodeDefaults.
    if (output.shouldEncodeElementDefault(sd, 0) || self.background != null) {
      output.encodeNullableSerializableElement(sd, 0, BackgroundStylingPropertiesSerializer, self.background)
    }
    if (output.shouldEncodeElementDefault(sd, 1) || self.border != null) {
      output.encodeNullableSerializableElement(sd, 1, BorderStylingPropertiesSerializer, self.border)
    }
    if (output.shouldEncodeElementDefault(sd, 2) || self.dimension != null) {
      output.encodeNullableSerializableElement(sd, 2, DimensionStylingPropertiesSerializer, self.dimension)
    }
    if (output.shouldEncodeElementDefault(sd, 3) || self.flexChild != null) {
      output.encodeNullableSerializableElement(sd, 3, FlexChildStylingPropertiesSerializer, self.flexChild)
    }
    // Spacing follows the same rule. Fields are written in index order, so the output key order
    // matches the descriptor.
    if (output.shouldEncodeElementDefault(sd, 4) || self.spacing != null) {
      output.encodeNullableSerializableElement(sd, 4, SpacingStylingPropertiesSerializer, self.spacing)
    }
    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return EMPTY_SERIALIZER_ARRAY
  }
}

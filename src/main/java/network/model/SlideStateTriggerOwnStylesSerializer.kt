/*
 * Converts SlideStateTriggerOwnStyles to and from a structure of six optional, nullable styling
 * groups: container, background, border, dimension, flexChild and spacing. Each group uses its own
 * StylingProperties serializer. The same serializer sits at the same index in childSerializers,
 * deserialize and serialize, so moving one index means changing all three. Decoding fills untyped
 * locals in whatever order keys arrive and casts them when building the object. Encoding writes a
 * group only when it is non-null or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object SlideStateTriggerOwnStylesSerializer : GeneratedSerializer<SlideStateTriggerOwnStyles> {
  override val descriptor: SerialDescriptor

  init {
    // All six elements are marked optional, so input may leave out any or all of them and still
    // decode. Index order runs from container at 0 to spacing at 5.
    val serialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.SlideStateTriggerOwnStyles", this, 6)
    serialDescriptor.addElement("container", true)
    serialDescriptor.addElement("background", true)
    serialDescriptor.addElement("border", true)
    serialDescriptor.addElement("dimension", true)
    serialDescriptor.addElement("flexChild", true)
    serialDescriptor.addElement("spacing", true)
    descriptor = serialDescriptor
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    val containerStylingPropertiesSerializer = ContainerStylingPropertiesSerializer
    val backgroundStylingPropertiesSerializer = BackgroundStylingPropertiesSerializer
    val borderStylingPropertiesSerializer = BorderStylingPropertiesSerializer
    val dimensionStylingPropertiesSerializer = DimensionStylingPropertiesSerializer
    val flexChildStylingPropertiesSerializer = FlexChildStylingPropertiesSerializer
    val spacingStylingPropertiesSerializer = SpacingStylingPropertiesSerializer
    // Each serializer is wrapped with nullable, so an explicit null in the input is accepted as
    // well as a missing key.
    return arrayOf(
      containerStylingPropertiesSerializer.nullable,
      backgroundStylingPropertiesSerializer.nullable,
      borderStylingPropertiesSerializer.nullable,
      dimensionStylingPropertiesSerializer.nullable,
      flexChildStylingPropertiesSerializer.nullable,
      spacingStylingPropertiesSerializer.nullable
    )
  }

  override fun deserialize(decoder: Decoder): SlideStateTriggerOwnStyles {
    var readNext: Boolean
    var container: Any?
    var background: Any?
    var border: Any?
    var dimension: Any?
    var flexChild: Any?
    var spacing: Any?
    val serialDescriptor = descriptor
    val compositeDecoder = decoder.beginStructure(serialDescriptor)
    // Bits 1, 2, 4, 8, 16 and 32 record indices 0 to 5. Input with only background and spacing
    // ends at 2 or 32 = 34. No missing-field check reads the mask, since every element is
    // optional.
    var seenMask = 0
    readNext = true
    // Every group starts as null, and that value is kept for any key the input leaves out.
    container = null
    background = null
    border = null
    dimension = null
    flexChild = null
    spacing = null
    while (readNext) {
      val index = compositeDecoder.decodeElementIndex(serialDescriptor)
      // Each index maps to one group. Anything other than 0 to 5 or DECODE_DONE throws
      // UnknownFieldException.
      when (index) {
        CompositeDecoder.DECODE_DONE -> readNext = false
        0 -> {
          // The current value is passed in as the previous one, so if the key repeats, the decoder
          // is given the earlier result.
          container = compositeDecoder.decodeNullableSerializableElement(serialDescriptor,
              0, ContainerStylingPropertiesSerializer, container)
          seenMask = seenMask or 1
        }
        1 -> {
          background = compositeDecoder.decodeNullableSerializableElement(serialDescriptor,
              1, BackgroundStylingPropertiesSerializer, background)
          seenMask = seenMask or 2
        }
        2 -> {
          border = compositeDecoder.decodeNullableSerializableElement(serialDescriptor,
              2, BorderStylingPropertiesSerializer, border)
          seenMask = seenMask or 4
        }
        3 -> {
          dimension = compositeDecoder.decodeNullableSerializableElement(serialDescriptor,
              3, DimensionStylingPropertiesSerializer, dimension)
          seenMask = seenMask or 8
        }
        4 -> {
          flexChild = compositeDecoder.decodeNullableSerializableElement(serialDescriptor,
              4, FlexChildStylingPropertiesSerializer, flexChild)
          seenMask = seenMask or 16
        }
        5 -> {
          spacing = compositeDecoder.decodeNullableSerializableElement(serialDescriptor,
              5, SpacingStylingPropertiesSerializer, spacing)
          seenMask = seenMask or 32
        }
        else -> throw UnknownFieldException(index)
      }
    }
    compositeDecoder.endStructure(serialDescriptor)
    // Arguments follow the constructor order: container, background, border, dimension, flexChild,
    // spacing. A group that was never read is passed as null.
    return SlideStateTriggerOwnStyles(container as ContainerStylingProperties?, background as BackgroundStylingProperties?,
        border as BorderStylingProperties?, dimension as DimensionStylingProperties?, flexChild as FlexChildStylingProperties?, spacing as SpacingStylingProperties?)
  }

  override fun serialize(encoder: Encoder, value: SlideStateTriggerOwnStyles) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    // A group is written when it is non-null or when the format encodes defaults. For example, a
    // null container under a format that skips defaults is left out entirely.
    val writeContainer = (output.shouldEncodeElementDefault(serialDesc, 0) || value.container != null)
    val container = value.container
    if (writeContainer || container != null) {
      output.encodeNullableSerializableElement(serialDesc, 0,
          ContainerStylingPropertiesSerializer, container)
    }
    val writeBackground = (output.shouldEncodeElementDefault(serialDesc, 1) || value.background != null)
    val background = value.background
    if (writeBackground || background != null) {
      output.encodeNullableSerializableElement(serialDesc, 1,
          BackgroundStylingPropertiesSerializer, background)
    }
    val writeBorder = (output.shouldEncodeElementDefault(serialDesc, 2) || value.border != null)
    val border = value.border
    if (writeBorder || border != null) {
      output.encodeNullableSerializableElement(serialDesc, 2,
          BorderStylingPropertiesSerializer, border)
    }
    val writeDimension = (output.shouldEncodeElementDefault(serialDesc, 3) || value.dimension != null)
    val dimension = value.dimension
    if (writeDimension || dimension != null) {
      output.encodeNullableSerializableElement(serialDesc, 3,
          DimensionStylingPropertiesSerializer, dimension)
    }
    val writeFlexChild = (output.shouldEncodeElementDefault(serialDesc, 4) || value.flexChild != null)
    val flexChild = value.flexChild
    if (writeFlexChild || flexChild != null) {
      output.encodeNullableSerializableElement(serialDesc, 4,
          FlexChildStylingPropertiesSerializer, flexChild)
    }
    val writeSpacing = (output.shouldEncodeElementDefault(serialDesc, 5) || value.spacing != null)
    val spacing = value.spacing
    if (writeSpacing || spacing != null) {
      output.encodeNullableSerializableElement(serialDesc, 5,
          SpacingStylingPropertiesSerializer, spacing)
    }
    // endStructure comes after the last element so the format can close the object.
    output.endStructure(serialDesc)
  }

  /**
   * The model has no type parameters, so the array is empty.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return emptyArray()
  }
}

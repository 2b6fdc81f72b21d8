/*
 * Reads and writes OneByOneDistributionStyles as six nullable styling groups: container,
 * background, border, dimension, flexChild and spacing. Decoding pulls element indices until
 * DECODE_DONE and decodes each one into its own untyped slot. It then casts all six slots into the
 * constructor, and fields never seen stay null. Encoding writes a field only when it is non-null
 * or the encoder asks for defaults, so an all-null value can produce an empty structure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object OneByOneDistributionStylesSerializer : GeneratedSerializer<OneByOneDistributionStyles> {
  /**
   * Every element is marked optional, so decoding never checks for missing fields.
   */
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.raltetia.network.model.OneByOneDistributionStyles", this, 6).apply {
      addElement("container", true)
      addElement("background", true)
      addElement("border", true)
      addElement("dimension", true)
      addElement("flexChild", true)
      addElement("spacing", true)
    }

  /**
   * Each child serializer is wrapped with nullable because the fields accept an explicit null;
   * array order must match indices 0 to 5.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(
      ContainerStylingPropertiesSerializer.nullable,
      BackgroundStylingPropertiesSerializer.nullable,
      BorderStylingPropertiesSerializer.nullable,
      DimensionStylingPropertiesSerializer.nullable,
      FlexChildStylingPropertiesSerializer.nullable,
      SpacingStylingPropertiesSerializer.nullable
    )

  override fun deserialize(decoder: Decoder): OneByOneDistributionStyles {
    val serialDesc = OneByOneDistributionStylesSerializer.descriptor
    val input = decoder.beginStructure(serialDesc)
    var readNext = true
    // Bits 1 through 32 mark elements 0 to 5; for example, input with only border and spacing
    // leaves 4 or 32 = 36.
    var seenMask = 0
    // Slots are typed Any? so each can be handed back to the decoder as the previous value and
    // cast once at the end.
    var container: Any? = null
    var background: Any? = null
    var border: Any? = null
    var dimension: Any? = null
    var flexChild: Any? = null
    var spacing: Any? = null
    while (readNext) {
      val index: Int = input.decodeElementIndex(serialDesc)
      when (index) {
        // DECODE_DONE ends the loop; any index outside 0 to 5 throws UnknownFieldException.
        CompositeDecoder.DECODE_DONE -> readNext = false
        0 -> {
          // The current slot, null unless the same key appeared earlier, is passed as the previous
          // value for this element.
          val decodedContainer = input.decodeNullableSerializableElement(
            serialDesc,
            0,
            ContainerStylingPropertiesSerializer,
            container
          )
          seenMask = seenMask or 1
          container = decodedContainer
        }
        1 -> {
          val decodedBackground = input.decodeNullableSerializableElement(
            serialDesc,
            1,
            BackgroundStylingPropertiesSerializer,
            background
          )
          seenMask = seenMask or 2
          background = decodedBackground
        }
        2 -> {
          val decodedBorder = input.decodeNullableSerializableElement(
            serialDesc,
            2,
            BorderStylingPropertiesSerializer,
            border
          )
          seenMask = seenMask or 4
          border = decodedBorder
        }
        3 -> {
          val decodedDimension =
            input.decodeNullableSerializableElement(
              serialDesc,
              3,
              DimensionStylingPropertiesSerializer,
              dimension
            )
          seenMask = seenMask or 8
          dimension = decodedDimension
        }
        4 -> {
          val decodedFlexChild = input.decodeNullableSerializableElement(
            serialDesc,
            4,
            FlexChildStylingPropertiesSerializer,
            flexChild
          )
          seenMask = seenMask or 16
          flexChild = decodedFlexChild
        }
        5 -> {
          val decodedSpacing = input.decodeNullableSerializableElement(
            serialDesc,
            5,
            SpacingStylingPropertiesSerializer,
            spacing
          )
          seenMask = seenMask or 32
          spacing = decodedSpacing
        }
        else -> throw UnknownFieldException(index)
      }
    }
    // The structure is closed only after the loop has consumed every element, and before the
    // object is built.
    input.endStructure(serialDesc)
    // Casts to nullable types are needed because the slots are Any?; a field never seen is passed
    // as null.
    return OneByOneDistributionStyles(container as ContainerStylingProperties?,
      background as BackgroundStylingProperties?,
      border as BorderStylingProperties?,
      dimension as DimensionStylingProperties?,
      flexChild as FlexChildStylingProperties?,
      spacing as SpacingStylingProperties?
    )
  }

  /**
   * Fields are written in index order, each guarded by the same rule.
   */
  override fun serialize(encoder: Encoder, value: OneByOneDistributionStyles) {
    val serialDesc: SerialDescriptor = OneByOneDistributionStylesSerializer.descriptor
    val compositeEncoder = encoder.beginStructure(serialDesc)
    // With an encoder that skips defaults, a null container is left out entirely rather than
    // written as null; a non-null container is always written.
    if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 0) || value.container != null) {
      compositeEncoder.encodeNullableSerializableElement(
        serialDesc,
        0,
        ContainerStylingPropertiesSerializer,
        value.container
      )
    }
    if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 1) || value.background != null) {
      compositeEncoder.encodeNullableSerializableElement(
        serialDesc,
        1,
        BackgroundStylingPropertiesSerializer,
        value.background
      )
    }
    if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 2) || value.border != null) {
      compositeEncoder.encodeNullableSerializableElement(
        serialDesc,
        2,
        BorderStylingPropertiesSerializer,
        value.border
      )
    }
    if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 3) || value.dimension != null) {
      compositeEncoder.encodeNullableSerializableElement(
        serialDesc,
        3,
        DimensionStylingPropertiesSerializer,
        value.dimension
      )
    }
    if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 4) || value.flexChild != null) {
      compositeEncoder.encodeNullableSerializableElement(
        serialDesc,
        4,
        FlexChildStylingPropertiesSerializer,
        value.flexChild
      )
    }
    // Same rule for spacing; for example, a value with only spacing set yields a structure holding
    // just element 5 when defaults are skipped.
    if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 5) ||
      value.spacing != null
    ) {
      compositeEncoder.encodeNullableSerializableElement(
        serialDesc,
        5,
        SpacingStylingPropertiesSerializer,
        value.spacing
      )
    }
    compositeEncoder.endStructure(serialDesc)
  }

  /**
   * The type has no type parameters, so the array is empty.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> =
    emptyArray()
}

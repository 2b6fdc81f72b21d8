/*
 * Converts GroupedDistributionStyles to and from six optional nested style sections (container,
 * background, border, dimension, flex child and spacing), handing each section to its own
 * serializer object. Serialize writes a section only when it is non-null or the format asks for
 * defaults, and deserialize takes sections in any order and leaves missing ones null. Because each
 * nested serializer, such as DimensionStylingPropertiesSerializer, works through its own elements,
 * one call here drives decoding of the whole style tree. The descriptor's index order binds
 * serialize, childSerializers and deserialize together.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.builtins.nullable

@Suppress("DuplicatedCode")
object GroupedDistributionStylesSerializer : GeneratedSerializer<GroupedDistributionStyles> {

  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.raltetia.network.model.GroupedDistributionStyles", this, 6).apply {
      // All six sections are optional, so an input object with none of them is accepted.
      addElement("container", true)
      addElement("background", true)
      addElement("border", true)
      addElement("dimension", true)
      addElement("flexChild", true)
      addElement("spacing", true)
    }

  override fun serialize(encoder: Encoder, value: GroupedDistributionStyles) {
    val output = encoder.beginStructure(descriptor)

    // Skipping null sections keeps the output compact. When the format requests defaults, a null
    // section is written as an explicit null instead.
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.container != null)
      output.encodeNullableSerializableElement(descriptor, 0, ContainerStylingPropertiesSerializer, value.container)

    if (output.shouldEncodeElementDefault(descriptor, 1) || value.background != null)
      output.encodeNullableSerializableElement(descriptor, 1, BackgroundStylingPropertiesSerializer, value.background)

    if (output.shouldEncodeElementDefault(descriptor, 2) || value.border != null)
      output.encodeNullableSerializableElement(descriptor, 2, BorderStylingPropertiesSerializer, value.border)

    if (output.shouldEncodeElementDefault(descriptor, 3) || value.dimension != null)
      output.encodeNullableSerializableElement(descriptor, 3, DimensionStylingPropertiesSerializer, value.dimension)

    if (output.shouldEncodeElementDefault(descriptor, 4) || value.flexChild != null)
      output.encodeNullableSerializableElement(descriptor, 4, FlexChildStylingPropertiesSerializer, value.flexChild)

    if (output.shouldEncodeElementDefault(descriptor, 5) || value.spacing != null)
      output.encodeNullableSerializableElement(descriptor, 5, SpacingStylingPropertiesSerializer, value.spacing)

    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  /**
   * The order is the same as the descriptor indices, and each nested serializer is wrapped with
   * nullable because every section may be absent.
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

  override fun deserialize(decoder: Decoder): GroupedDistributionStyles {
    var bitMask0 = 0
    var container: ContainerStylingProperties? = null
    var background: BackgroundStylingProperties? = null
    var border: BorderStylingProperties? = null
    var dimension: DimensionStylingProperties? = null
    var flexChild: FlexChildStylingProperties? = null
    var spacing: SpacingStylingProperties? = null

    val input = decoder.beginStructure(descriptor)
    loop@ while (true) {
      // Any index beyond 5 throws UnknownFieldException. Recognised indices decode into their
      // local and set bits 0x1 through 0x20.
      when (val i = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          // The section decoded so far is passed back as previousValue, so a repeated key is
          // decoded with the earlier value available.
          container = input.decodeNullableSerializableElement(descriptor, i, ContainerStylingPropertiesSerializer, container)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          background = input.decodeNullableSerializableElement(descriptor, i, BackgroundStylingPropertiesSerializer, background)
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          border = input.decodeNullableSerializableElement(descriptor, i, BorderStylingPropertiesSerializer, border)
          bitMask0 = bitMask0 or 0x4
        }
        3 -> {
          // Dimension goes through DimensionStylingPropertiesSerializer, whose own elements are
          // likewise all optional.
          dimension = input.decodeNullableSerializableElement(descriptor, i, DimensionStylingPropertiesSerializer, dimension)
          bitMask0 = bitMask0 or 0x8
        }
        4 -> {
          flexChild = input.decodeNullableSerializableElement(descriptor, i, FlexChildStylingPropertiesSerializer, flexChild)
          bitMask0 = bitMask0 or 0x10
        }
        5 -> {
          spacing = input.decodeNullableSerializableElement(descriptor, i, SpacingStylingPropertiesSerializer, spacing)
          bitMask0 = bitMask0 or 0x20
        }
        else -> throw UnknownFieldException(i)
      }
    }

    input.endStructure(descriptor)
    // There is no required-field check. Input carrying only spacing, for example, yields an
    // instance with spacing set and the other five sections null.
    return GroupedDistributionStyles(
      container = container,
      background = background,
      border = border,
      dimension = dimension,
      flexChild = flexChild,
      spacing = spacing
    )
  }
}

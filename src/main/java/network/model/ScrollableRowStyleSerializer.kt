// Builds on kotlinx.serialization's plugin-internal descriptor and serializer classes.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Reads and writes ScrollableRowStyle as six optional, nullable styling property groups; any field
 * may be absent or null on input, and a null field is left out on output unless the format asks
 * for defaults.
 */
public object ScrollableRowStyleSerializer : GeneratedSerializer<ScrollableRowStyle> {
  /**
   * All six elements are added with true, marking each optional, so a missing field is not an
   * error and stays null in deserialize.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.raltetia.network.model.ScrollableRowStyle", this, 6).apply {
    addElement("container", true)
    addElement("background", true)
    addElement("border", true)
    addElement("dimension", true)
    addElement("flexChild", true)
    addElement("spacing", true)
  }

  /**
   * Each child serializer is wrapped with nullable because the fields accept null; positions 0 to
   * 5 follow the addElement order.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      ContainerStylingPropertiesSerializer.nullable,
      BackgroundStylingPropertiesSerializer.nullable,
      BorderStylingPropertiesSerializer.nullable,
      DimensionStylingPropertiesSerializer.nullable,
      FlexChildStylingPropertiesSerializer.nullable,
      SpacingStylingPropertiesSerializer.nullable,
  )

  public override fun deserialize(decoder: Decoder): ScrollableRowStyle =
      decoder.decodeStructure(descriptor) {
    // Every variable starts as null, which is also the result for any field the input omits.
    var container: ContainerStylingProperties? = null
    var background: BackgroundStylingProperties? = null
    var border: BorderStylingProperties? = null
    var dimension: DimensionStylingProperties? = null
    var flexChild: FlexChildStylingProperties? = null
    var spacing: SpacingStylingProperties? = null
    while(true) {
      // Indices arrive in the order the decoder meets the fields; any index outside 0 to 5 throws
      // UnknownFieldException.
      when(val index = decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break
        // decodeNullableSerializableElement lets an explicit null in the input through as null
        // instead of failing.
        0 -> container =
            decodeNullableSerializableElement(descriptor, 0,
            ContainerStylingPropertiesSerializer, container)
        1 -> background =
            decodeNullableSerializableElement(descriptor, 1,
            BackgroundStylingPropertiesSerializer, background)
        2 -> border = decodeNullableSerializableElement(descriptor, 2,
            BorderStylingPropertiesSerializer, border)
        3 -> dimension = decodeNullableSerializableElement(descriptor, 3,
            DimensionStylingPropertiesSerializer, dimension)
        4 -> flexChild = decodeNullableSerializableElement(descriptor, 4,
            FlexChildStylingPropertiesSerializer, flexChild)
        5 -> spacing = decodeNullableSerializableElement(descriptor, 5,
            SpacingStylingPropertiesSerializer, spacing)
        else -> throw UnknownFieldException(index)
      }
    }
    // Arguments are positional, so they must stay in the constructor's order; an empty structure
    // gives all six as null.
    ScrollableRowStyle(
      container,background,border,dimension,flexChild,spacing,
    )
  }

  /**
   * Each field is guarded the same way: it is written when non-null, or when
   * shouldEncodeElementDefault reports that the format wants default values written.
   */
  public override fun serialize(encoder: Encoder, `value`: ScrollableRowStyle): Unit =
      encoder.encodeStructure(descriptor) {
    // Example: with only spacing set and defaults not requested, this block and the next four are
    // skipped and only element 5 is written; if defaults are requested, all six are written, five
    // of them as null.
    if(shouldEncodeElementDefault(descriptor, 0) || value.container != null){
      encodeNullableSerializableElement(descriptor, 0, ContainerStylingPropertiesSerializer,
          value.container)
    }
    if(shouldEncodeElementDefault(descriptor, 1) || value.background != null){
      encodeNullableSerializableElement(descriptor, 1, BackgroundStylingPropertiesSerializer,
          value.background)
    }
    if(shouldEncodeElementDefault(descriptor, 2) || value.border != null){
      encodeNullableSerializableElement(descriptor, 2, BorderStylingPropertiesSerializer,
          value.border)
    }
    if(shouldEncodeElementDefault(descriptor, 3) || value.dimension != null){
      encodeNullableSerializableElement(descriptor, 3, DimensionStylingPropertiesSerializer,
          value.dimension)
    }
    if(shouldEncodeElementDefault(descriptor, 4) || value.flexChild != null){
      encodeNullableSerializableElement(descriptor, 4, FlexChildStylingPropertiesSerializer,
          value.flexChild)
    }
    if(shouldEncodeElementDefault(descriptor, 5) || value.spacing != null){
      encodeNullableSerializableElement(descriptor, 5, SpacingStylingPropertiesSerializer,
          value.spacing)
    }
  }
}

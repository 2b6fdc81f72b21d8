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
    // Six optional elements are declared here. Their order fixes indices 0 to 5 and the mask bits
    // 1, 2, 4, 8, 16 and 32 used in deserialize.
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
    // Each child serializer is wrapped in nullable, because every element may be absent or null.
    val containerStylingPropertiesSerializer = ContainerStylingPropertiesSerializer
    val backgroundStylingPropertiesSerializer = BackgroundStylingPropertiesSerializer
    val borderStylingPropertiesSerializer = BorderStylingPropertiesSerializer
    val dimensionStylingPropertiesSerializer = DimensionStylingPropertiesSerializer
    val flexChildStylingPropertiesSerializer = FlexChildStylingPropertiesSerializer
    val spacingStylingPropertiesSerializer = SpacingStylingPropertiesSerializer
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
    var z: Boolean
    // The slots are typed as Any? because each holds a different styling type. They are cast once
    // when the result is built.
    var obj: Any?
    var obj2: Any?
    var obj3: Any?
    var obj4: Any?
    var obj5: Any?
    var obj6: Any?
    val serialDescriptor = descriptor
    val compositeDecoder = decoder.beginStructure(serialDescriptor)
    var i = 0
    z = true
    obj = null
    obj2 = null
    obj3 = null
    obj4 = null
    obj5 = null
    obj6 = null
    // Elements may arrive in any order. The decoded index, not the position, picks the slot and
    // the bit.
    while (z) {
      val decodeElementIndex = compositeDecoder.decodeElementIndex(serialDescriptor)
      when (decodeElementIndex) {
        CompositeDecoder.DECODE_DONE -> z = false
        // The earlier value is passed back in, so a repeated key is decoded with the previous
        // value available.
        0 -> {
          obj = compositeDecoder.decodeNullableSerializableElement(serialDescriptor,
              0, ContainerStylingPropertiesSerializer, obj)
          i = i or 1
        }
        1 -> {
          obj2 = compositeDecoder.decodeNullableSerializableElement(serialDescriptor,
              1, BackgroundStylingPropertiesSerializer, obj2)
          i = i or 2
        }
        2 -> {
          obj3 = compositeDecoder.decodeNullableSerializableElement(serialDescriptor,
              2, BorderStylingPropertiesSerializer, obj3)
          i = i or 4
        }
        3 -> {
          obj4 = compositeDecoder.decodeNullableSerializableElement(serialDescriptor,
              3, DimensionStylingPropertiesSerializer, obj4)
          i = i or 8
        }
        4 -> {
          obj5 = compositeDecoder.decodeNullableSerializableElement(serialDescriptor,
              4, FlexChildStylingPropertiesSerializer, obj5)
          i = i or 16
        }
        5 -> {
          obj6 = compositeDecoder.decodeNullableSerializableElement(serialDescriptor,
              5, SpacingStylingPropertiesSerializer, obj6)
          i = i or 32
        }
        else -> throw UnknownFieldException(decodeElementIndex)
      }
    }
    compositeDecoder.endStructure(serialDescriptor)
    // Example: input with only border and spacing gives mask 4 or 32 = 36, and the other four
    // slots stay null.
    return SlideStateTriggerOwnStyles(obj as ContainerStylingProperties?, obj2 as BackgroundStylingProperties?,
        obj3 as BorderStylingProperties?, obj4 as DimensionStylingProperties?, obj5 as FlexChildStylingProperties?, obj6 as SpacingStylingProperties?)
  }

  override fun serialize(encoder: Encoder, value: SlideStateTriggerOwnStyles) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    // Example: when defaults are not encoded, a null container is skipped and its key is absent
    // from the output.
    val bl = (output.shouldEncodeElementDefault(serialDesc, 0) || value.container != null)
    val b2 = value.container
    if (bl || b2 != null) {
      output.encodeNullableSerializableElement(serialDesc, 0,
          ContainerStylingPropertiesSerializer, b2)
    }
    val bl3 = (output.shouldEncodeElementDefault(serialDesc, 1) || value.background != null)
    val b5 = value.background
    if (bl3 || b5 != null) {
      output.encodeNullableSerializableElement(serialDesc, 1,
          BackgroundStylingPropertiesSerializer, b5)
    }
    val b6 = (output.shouldEncodeElementDefault(serialDesc, 2) || value.border != null)
    val b8 = value.border
    if (b6 || b8 != null) {
      output.encodeNullableSerializableElement(serialDesc, 2,
          BorderStylingPropertiesSerializer, b8)
    }
    val b9 = (output.shouldEncodeElementDefault(serialDesc, 3) || value.dimension != null)
    val b11 = value.dimension
    if (b9 || b11 != null) {
      output.encodeNullableSerializableElement(serialDesc, 3,
          DimensionStylingPropertiesSerializer, b11)
    }
    val b12 = (output.shouldEncodeElementDefault(serialDesc, 4) || value.flexChild != null)
    val b14 = value.flexChild
    if (b12 || b14 != null) {
      output.encodeNullableSerializableElement(serialDesc, 4,
          FlexChildStylingPropertiesSerializer, b14)
    }
    val b15 = (output.shouldEncodeElementDefault(serialDesc, 5) || value.spacing != null)
    val b17 = value.spacing
    if (b15 || b17 != null) {
      output.encodeNullableSerializableElement(serialDesc, 5,
          SpacingStylingPropertiesSerializer, b17)
    }
    output.endStructure(serialDesc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return emptyArray()
  }
}

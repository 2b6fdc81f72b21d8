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

/**
 * Serializer for OneByOneDistributionStyles. It has six optional, nullable style groups at indices
 * 0 to 5, in declaration order.
 */
@OptIn(InternalSerializationApi::class)
object OneByOneDistributionStylesSerializer : GeneratedSerializer<OneByOneDistributionStyles> {
  /**
   * This element order fixes the index each branch below relies on. Reordering it breaks both
   * deserialize and serialize.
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
   * Entry i must be the serializer for descriptor element i.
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
    val decoder2 = decoder.beginStructure(serialDesc)
    var z = true
    var i = 0
    // Each group stays null if its key never appears.
    var obj: Any? = null
    var obj2: Any? = null
    var obj3: Any? = null
    var obj4: Any? = null
    var obj5: Any? = null
    var obj6: Any? = null
    while (z) {
      val i2: Int = decoder2.decodeElementIndex(serialDesc)
      when (i2) {
        CompositeDecoder.DECODE_DONE -> z = false
        0 -> {
          // The earlier value is passed as previousValue, so a repeated key is decoded against it.
          val serialadapter = decoder2.decodeNullableSerializableElement(
            serialDesc,
            0,
            ContainerStylingPropertiesSerializer,
            obj
          )
          // Each index sets its own bit: 1, 2, 4, 8, 16, 32. For example, container plus spacing
          // gives 33, and all six give 63.
          i = i or 1
          obj = serialadapter
        }
        1 -> {
          val serialadapter2 = decoder2.decodeNullableSerializableElement(
            serialDesc,
            1,
            BackgroundStylingPropertiesSerializer,
            obj2
          )
          i = i or 2
          obj2 = serialadapter2
        }
        2 -> {
          val serialadapter3 = decoder2.decodeNullableSerializableElement(
            serialDesc,
            2,
            BorderStylingPropertiesSerializer,
            obj3
          )
          i = i or 4
          obj3 = serialadapter3
        }
        3 -> {
          val serialadapter4 =
            decoder2.decodeNullableSerializableElement(
              serialDesc,
              3,
              DimensionStylingPropertiesSerializer,
              obj4
            )
          i = i or 8
          obj4 = serialadapter4
        }
        4 -> {
          val serialadapter5 = decoder2.decodeNullableSerializableElement(
            serialDesc,
            4,
            FlexChildStylingPropertiesSerializer,
            obj5
          )
          i = i or 16
          obj5 = serialadapter5
        }
        5 -> {
          val serialadapter6 = decoder2.decodeNullableSerializableElement(
            serialDesc,
            5,
            SpacingStylingPropertiesSerializer,
            obj6
          )
          i = i or 32
          obj6 = serialadapter6
        }
        else -> throw UnknownFieldException(i2)
      }
    }
    // The structure is closed only after -1 ends the loop and before the object is built.
    decoder2.endStructure(serialDesc)
    return OneByOneDistributionStyles(obj as ContainerStylingProperties?,
      obj2 as BackgroundStylingProperties?,
      obj3 as BorderStylingProperties?,
      obj4 as DimensionStylingProperties?,
      obj5 as FlexChildStylingProperties?,
      obj6 as SpacingStylingProperties?
    )
  }

  override fun serialize(encoder: Encoder, value: OneByOneDistributionStyles) {
    val serialDesc: SerialDescriptor = OneByOneDistributionStylesSerializer.descriptor
    val compositeEncoder = encoder.beginStructure(serialDesc)
    // A null group is skipped unless the format asks for defaults, in which case it is written as
    // null.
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
    // Every element write must come before this call.
    compositeEncoder.endStructure(serialDesc)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> =
    emptyArray()
}

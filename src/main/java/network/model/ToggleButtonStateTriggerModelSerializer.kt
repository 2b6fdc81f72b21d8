// Builds on kotlinx.serialization's plugin-internal descriptor and serializer classes.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializer for ToggleButtonStateTriggerModel built from two element serializers: typeSerial0
 * encodes each entry in children, and typeSerial1 fills the second type slot of the
 * ConditionalStyleTransition inside styles.
 */
public class ToggleButtonStateTriggerModelSerializer<T0, T1>(
  val typeSerial0: KSerializer<T0>,
  val typeSerial1: KSerializer<T1>,
) : GeneratedSerializer<ToggleButtonStateTriggerModel<T0, T1>> {
  /**
   * Built per instance because it passes this; styles is optional, while children and
   * customStateKey are required and cause MissingFieldException when absent.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.raltetia.network.model.ToggleButtonStateTriggerModel",
      this, 3).apply {
    addElement("styles", true)
    addElement("children", false)
    addElement("customStateKey", false)
  }

  /**
   * Order follows the element indices: the nullable styles serializer, the list of T0, then a
   * plain string.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      LayoutStyle.serializer(ToggleButtonStateTriggerElementsSerializer,
          ConditionalStyleTransition.serializer(ToggleButtonStateTriggerTransitionsSerializer,
          typeSerial1)).nullable,
      ArrayListSerializer<T0>(typeSerial0),
      StringSerializer,
  )

  public override fun deserialize(decoder: Decoder): ToggleButtonStateTriggerModel<T0, T1> =
      decoder.decodeStructure(descriptor) {
    var styles: LayoutStyle<ToggleButtonStateTriggerElements,
        ConditionalStyleTransition<ToggleButtonStateTriggerTransitions, T1>>? = null
    var children: List<T0>? = null
    // null here means not yet seen; decodeStringElement returns a non-null String, so a null after
    // the loop means the key was missing.
    var customStateKey: String? = null
    while(true) {
      when(val index = decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break
        // styles uses the same nested serializer in both directions: LayoutStyle over the trigger
        // elements, with ConditionalStyleTransition over the trigger transitions and T1.
        0 -> styles =
            decodeNullableSerializableElement(descriptor, 0, LayoutStyle.serializer(
                ToggleButtonStateTriggerElementsSerializer,
                ConditionalStyleTransition.serializer(ToggleButtonStateTriggerTransitionsSerializer,
                typeSerial1)), styles)
        1 -> children =
            decodeSerializableElement(descriptor, 1, ArrayListSerializer<T0>(typeSerial0),
            children)
        2 -> customStateKey = decodeStringElement(descriptor, 2)
        else -> throw UnknownFieldException(index)
      }
    }
    // Example: input with only children [] and customStateKey "k" gives styles null, an empty
    // children list and key "k"; dropping customStateKey throws instead.
    ToggleButtonStateTriggerModel<T0, T1>(
      styles,
      children ?: throw MissingFieldException("children", descriptor.serialName),
      customStateKey ?: throw MissingFieldException("customStateKey", descriptor.serialName),
    )
  }

  public override fun serialize(encoder: Encoder,
      `value`: ToggleButtonStateTriggerModel<T0, T1>): Unit =
      encoder.encodeStructure(descriptor) {
    // styles is written only when non-null or when the format asks for defaults; children and
    // customStateKey follow unconditionally.
    if(shouldEncodeElementDefault(descriptor, 0) || value.styles != null){
      encodeNullableSerializableElement(descriptor, 0, LayoutStyle.serializer(
          ToggleButtonStateTriggerElementsSerializer,
          ConditionalStyleTransition.serializer(ToggleButtonStateTriggerTransitionsSerializer,
          typeSerial1)), value.styles)
    }
    encodeSerializableElement(descriptor, 1, ArrayListSerializer<T0>(typeSerial0), value.children)
    encodeStringElement(descriptor, 2, value.customStateKey)
  }

  /**
   * Returns the two argument serializers in T0, T1 order, matching the constructor.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial0, typeSerial1)
}

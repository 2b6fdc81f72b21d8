/*
 * Reads and writes SlideStateTriggerFillStyles as a structure with two optional nullable elements,
 * background and border, each handed to its styling-properties serializer. Decoding never checks
 * which elements arrived. Any element absent from the input leaves its variable null, so an empty
 * structure yields an instance with both fields null. Encoding skips null fields unless the
 * encoder asks for defaults.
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
public object SlideStateTriggerFillStylesSerializer : GeneratedSerializer<SlideStateTriggerFillStyles> {
  override val descriptor: SerialDescriptor

  init {
    val serialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.SlideStateTriggerFillStyles", this, 2)
    serialDescriptor.addElement("background", isOptional = true)
    serialDescriptor.addElement("border", isOptional = true)
    descriptor = serialDescriptor
  }

  /**
   * Each element serializer is wrapped as nullable because both fields accept explicit nulls.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    BackgroundStylingPropertiesSerializer.nullable,
    BorderStylingPropertiesSerializer.nullable
  )

  public override fun deserialize(decoder: Decoder): SlideStateTriggerFillStyles {
    var bitMask0: Int
    val beginStructure = decoder.beginStructure(descriptor)
    var background: Any? = null
    var border: Any? = null
    var reading = true
    // Bit n is set once element n has been read.
    var mask = 0
    while (reading) {
      val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
      when (decodeElementIndex) {
        CompositeDecoder.DECODE_DONE -> reading = false
        0 -> {
          // The previous background value is passed so a decoder may merge a repeated key; an
          // explicit null in the input is accepted.
          background = beginStructure.decodeNullableSerializableElement(descriptor, 0, BackgroundStylingPropertiesSerializer, background)
          mask = mask or 1
        }
        1 -> {
          border = beginStructure.decodeNullableSerializableElement(descriptor, 1, BorderStylingPropertiesSerializer, border)
          mask = mask or 2
        }
        else -> throw UnknownFieldException(decodeElementIndex)
      }
    }
    beginStructure.endStructure(descriptor)
    bitMask0 = mask
    // Casting null to a nullable type succeeds, so missing elements become null fields.
    return SlideStateTriggerFillStyles(background as BackgroundStylingProperties?, border as BorderStylingProperties?)
  }

  public override fun serialize(encoder: Encoder, value: SlideStateTriggerFillStyles) {
    val self = value
    val sd = descriptor
    val output = encoder.beginStructure(descriptor)
    // shouldEncodeElementDefault reflects the encoder's configuration, for example Json with
    // encodeDefaults. Otherwise a null background, which equals its default, is left out of the
    // output.
    if (output.shouldEncodeElementDefault(sd, 0) || self.background != null) {
      output.encodeNullableSerializableElement(sd, 0, BackgroundStylingPropertiesSerializer, self.background)
    }
    // Border follows the same rule: it is written when non-null or when defaults are requested.
    if (output.shouldEncodeElementDefault(sd, 1) || self.border != null) {
      output.encodeNullableSerializableElement(sd, 1, BorderStylingPropertiesSerializer, self.border)
    }
    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return EMPTY_SERIALIZER_ARRAY
  }
}

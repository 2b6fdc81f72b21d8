/*
 * Serializer for ThemeUrl, made of a required light string and an optional dark string.
 * deserialize fills both from the decoder's element indices and checks after endStructure that
 * light was read. serialize always writes light and writes dark only when it is non-null or the
 * format asks for defaults. The file-level suppressions and opt-in allow the library's internal
 * helpers.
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
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object ThemeUrlSerializer : GeneratedSerializer<ThemeUrl> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.ThemeUrl", this, 2).apply {
    addElement("light", false)
    addElement("dark", true)
  }

  /**
   * The order matches the descriptor: a plain string for light at index 0 and a nullable string
   * for dark at index 1.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer.nullable)

  override fun deserialize(decoder: Decoder): ThemeUrl {
    val descriptor = descriptor
    val composite = decoder.beginStructure(descriptor)
    // Bit mask of the elements present in the input
    var valueSet = 0
    var light: String? = null
    var dark: String? = null

    var shouldDecode = true
    while (shouldDecode) {
      val i = composite.decodeElementIndex(descriptor)
      when (i) {
        CompositeDecoder.DECODE_DONE -> shouldDecode = false
        0 -> {
          // decodeStringElement returns a non-null string, so light is set whenever index 0
          // appears.
          light = composite.decodeStringElement(descriptor, 0)
          valueSet = valueSet or 0x01
        }
        1 -> {
          // Decoding through a nullable string serializer keeps an explicit null for dark as null.
          dark = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, dark)
          valueSet = valueSet or 0x02
        }
        else -> throw UnknownFieldException(i)
      }
    }

    composite.endStructure(descriptor)
    // Example: input with only dark leaves valueSet at 0x02. Since 0x02 and 1 is 0, a
    // missing-field error is raised for light.
    if (1 != (valueSet and 1)) throwMissingFieldException(valueSet, 1, descriptor)
    // Past the check, light holds the string read at index 0, so the non-null assertion holds.
    // dark stays null when absent.
    return ThemeUrl(light!!, dark)
  }

  override fun serialize(encoder: Encoder, value: ThemeUrl) {
    val descriptor = descriptor
    val composite = encoder.beginStructure(descriptor)
    composite.encodeStringElement(descriptor, 0, value.light)
    // Example: ThemeUrl with dark null, under a format that skips defaults, writes only element 0.
    if (composite.shouldEncodeElementDefault(descriptor, 1) || value.dark != null) {
      composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.dark)
    }
    composite.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}

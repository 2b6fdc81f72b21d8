/*
 * Serializes and deserializes CreativeResponseModel for any pair of type arguments, given one
 * serializer for each. typeSerial0 handles the elements of the children list, and typeSerial1 is
 * nested inside the styles transition serializer. The descriptor fixes four indexed elements, and
 * serialize, childSerializers and deserialize all depend on that index order. Serializing always
 * writes the two required elements and skips a null styles or openLinks unless the format asks for
 * defaults. Deserializing collects elements in any order into locals, records each seen index in a
 * bit mask, and rejects input that lacks responseKey or children.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

class CreativeResponseModelSerializer<T0, T1>(
  val typeSerial0: KSerializer<T0>,
  val typeSerial1: KSerializer<T1>
) : GeneratedSerializer<CreativeResponseModel<T0, T1>> {

  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.raltetia.network.model.CreativeResponseModel", this, 4).apply {
      addElement("responseKey", false)
      addElement("styles", true)
      addElement("openLinks", true)
      addElement("children", false)
    }

  override fun serialize(encoder: Encoder, value: CreativeResponseModel<T0, T1>) {
    val output = encoder.beginStructure(descriptor)

    output.encodeStringElement(descriptor, 0, value.responseKey)

    // Null counts as the default here, so a null styles is left out unless the encoder's format
    // requests that defaults be written.
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.styles != null)
      output.encodeNullableSerializableElement(
        descriptor,
        1,
        LayoutStyle.serializer<CreativeResponseElements, ConditionalStyleTransition<CreativeResponseTransitions, T1>>(
          CreativeResponseElementsSerializer,
          ConditionalStyleTransition.serializer(CreativeResponseTransitionsSerializer, typeSerial1)
        ),
        value.styles
      )

    if (output.shouldEncodeElementDefault(descriptor, 2) || value.openLinks != null)
      output.encodeNullableSerializableElement(
        descriptor,
        2,
        LinkTarget.Companion.serializer(),
        value.openLinks
      )

    output.encodeSerializableElement(descriptor, 3, ArrayListSerializer(typeSerial0), value.children)

    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> =
    arrayOf(
      typeSerial0,
      typeSerial1
    )

  /**
   * Entries must follow descriptor index order, and the two optional elements are wrapped with
   * nullable to match their types.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(
      StringSerializer,
            LayoutStyle.serializer<CreativeResponseElements, ConditionalStyleTransition<CreativeResponseTransitions, T1>>(
                CreativeResponseElementsSerializer,
                ConditionalStyleTransition.serializer(CreativeResponseTransitionsSerializer, typeSerial1)
            ).nullable,
        LinkTarget.Companion.serializer().nullable,
        ArrayListSerializer(typeSerial0)
    )

  override fun deserialize(decoder: Decoder): CreativeResponseModel<T0, T1> {
    var bitMask0 = 0
    var responseKey: String? = null
    var styles: LayoutStyle<CreativeResponseElements, ConditionalStyleTransition<CreativeResponseTransitions, T1>>? = null
    var openLinks: LinkTarget? = null
    var children: List<T0>? = null

    val input = decoder.beginStructure(descriptor)
    // Keys can arrive in any order, and each index sets its own bit: 0x1 responseKey, 0x2 styles,
    // 0x4 openLinks, 0x8 children.
    loop@ while (true) {
      when (val i = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          responseKey = input.decodeStringElement(descriptor, i)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          styles = input.decodeNullableSerializableElement<
            LayoutStyle<CreativeResponseElements, ConditionalStyleTransition<CreativeResponseTransitions, T1>>
            >(
            descriptor,
            i,
            LayoutStyle.serializer<CreativeResponseElements, ConditionalStyleTransition<CreativeResponseTransitions, T1>>(
              CreativeResponseElementsSerializer,
              ConditionalStyleTransition.serializer(CreativeResponseTransitionsSerializer, typeSerial1)
            ),
            styles
          )
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          openLinks = input.decodeNullableSerializableElement(
            descriptor,
            i,
            LinkTarget.Companion.serializer(),
            openLinks
          )
          bitMask0 = bitMask0 or 0x4
        }
        3 -> {
          children = input.decodeSerializableElement(descriptor, i, ArrayListSerializer(typeSerial0), children)
          bitMask0 = bitMask0 or 0x8
        }
        else -> throw UnknownFieldException(i)
      }
    }

    input.endStructure(descriptor)
    // Mask 9 is 0x1 | 0x8, the two required elements. For example, input with only responseKey and
    // styles gives 0x3; 0x3 and 9 is 1, not 9, so the missing children is reported. Past this
    // check, the !! on both values cannot fail.
    if (9 != (bitMask0 and 9)) throwMissingFieldException(bitMask0, 9, descriptor)
    return CreativeResponseModel<T0, T1>(
      responseKey = responseKey!!,
      styles = styles,
      openLinks = openLinks,
      children = children!!
    )
  }
}

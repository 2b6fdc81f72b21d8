/*
 * Serializes and deserializes ExperiencesViewState by hand as a structure with one required
 * element at index 0. Both directions take the element serializer from
 * ExperiencesViewState.serializers, so the descriptor index, childSerializers and that array must
 * stay aligned. Decoding loops over element indices and records each element it sees in a bit
 * mask. After endStructure it checks the mask and rejects input that lacks the field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package ha

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object ExperiencesViewStateSerializer : GeneratedSerializer<ExperiencesViewState> {
  private val pluginDescriptor: PluginGeneratedSerialDescriptor =
    PluginGeneratedSerialDescriptor("com.raltetia.core.models.ExperiencesViewState", this, 1).apply {
      // false marks the element as required, and deserialize enforces this through the seen mask.
      addElement("sentEventHashes", false)
    }

  override val descriptor: SerialDescriptor
    get() = pluginDescriptor

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ExperiencesViewState.serializers[0])

  override fun typeParametersSerializers(): Array<KSerializer<*>> =
    emptyArray()

  override fun deserialize(decoder: Decoder): ExperiencesViewState {
    val serialDesc = pluginDescriptor
    val input: CompositeDecoder = decoder.beginStructure(serialDesc)
    val serializers = ExperiencesViewState.serializers
    // Bit 0 is set once sentEventHashes is read; with a single element, only that bit is used.
    var seenMask = 0
    var decodedSentEventHashes: Any? = null
    var done = false
    // Formats may return indices in any order or repeat them; the loop ends only on DECODE_DONE,
    // and any index other than 0 is rejected.
    while (!done) when (val index = input.decodeElementIndex(serialDesc)) {
      DECODE_DONE -> done = true
      0 -> {
        // Passing decodedSentEventHashes as the previous value lets the decoder merge or replace if the element
        // repeats.
        decodedSentEventHashes = input.decodeSerializableElement(
          serialDesc,
          0,
          serializers[0] as KSerializer<Any?>,
          decodedSentEventHashes,
        )
        seenMask = seenMask or (1 shl 0)
      }
      else -> throw UnknownFieldException(index)
    }
    input.endStructure(serialDesc)
    // Example: an empty object yields DECODE_DONE at once, so the mask stays 0 and
    // MissingFieldException is thrown.
    val sentEventHashes = if (seenMask and (1 shl 0) == 0) {
      throw MissingFieldException("sentEventHashes")
    } else {
      decodedSentEventHashes as Set<String>
    }
    return ExperiencesViewState(
        sentEventHashes = sentEventHashes,
    )
  }

  override fun serialize(encoder: Encoder, `value`: ExperiencesViewState) {
    val serialDesc = pluginDescriptor
    val output = encoder.beginStructure(serialDesc)
    val serializers = ExperiencesViewState.serializers
    output.encodeSerializableElement(
        serialDesc,
        0,
        serializers[0] as KSerializer<Set<String>>,
        `value`.sentEventHashes,
    )
    output.endStructure(serialDesc)
  }
}

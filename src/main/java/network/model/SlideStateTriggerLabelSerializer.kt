/*
 * Encodes and decodes SlideStateTriggerLabel as a structure with a single optional nullable
 * string, "value". deserialize accepts a missing key or an explicit null and treats both as null,
 * with no missing-field check. serialize omits the element when it is null, unless the format asks
 * for defaults to be encoded, so a null label round-trips as an absent key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.*
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object SlideStateTriggerLabelSerializer: GeneratedSerializer<SlideStateTriggerLabel> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.raltetia.network.model.SlideStateTriggerLabel") {
        // The element is optional, so a payload without "value" still decodes.
        element("value", String.serializer().nullable.descriptor, isOptional = true)
    }


    override fun childSerializers(): Array<KSerializer<*>> {
        // The nullable string serializer here matches the nullable descriptor and the nullable
        // decode and encode calls.
        return arrayOf<KSerializer<*>>(String.serializer().nullable)
    }
    override fun deserialize(decoder: Decoder): SlideStateTriggerLabel {
        var seenMask = 0
        var value: String? = null

        val compositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // A nullable decode with the plain String serializer accepts a JSON null as
                    // well as a string. The previous value is passed in for duplicate keys.
                    value = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        String.serializer(),
                        value,
                    )
                    seenMask = seenMask or 0x00000001
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Both an absent key and an explicit null produce a label whose value is null.
        return SlideStateTriggerLabel(
            value,
        )
    }
    override fun serialize(encoder: Encoder, value: SlideStateTriggerLabel) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Example: with value null and defaults not encoded, nothing is written, and reading that
        // back yields null again through the absent-key path.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.value != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer(),
                value.value,
            )
        }

        compositeEncoder.endStructure(descriptor)
    }
}

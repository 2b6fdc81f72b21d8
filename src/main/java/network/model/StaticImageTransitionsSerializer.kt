/*
 * Encodes and decodes StaticImageTransitions as a structure with a single optional nullable
 * element, "own", holding StaticImageStyles through StaticImageStylesSerializer. deserialize loops
 * until DECODE_DONE and keeps the last decoded value. It treats an absent key and an explicit null
 * both as null, with no missing-field check. serialize skips the element when own is null, unless
 * the format encodes defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.*
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object StaticImageTransitionsSerializer: GeneratedSerializer<StaticImageTransitions> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.raltetia.network.model.StaticImageTransitions") {
        // Marking own optional and nullable lets a payload leave it out or send null. Both cases
        // decode the same way.
        element("own", StaticImageStylesSerializer.nullable.descriptor, isOptional = true)
    }


    override fun childSerializers(): Array<KSerializer<*>> {
        // The nullable wrapper here must stay in line with the descriptor and with the nullable
        // decode and encode calls.
        return arrayOf<KSerializer<*>>(StaticImageStylesSerializer.nullable)
    }
    override fun deserialize(decoder: Decoder): StaticImageTransitions {
        var seenMask = 0
        var own: StaticImageStyles? = null

        val compositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // own is passed as the previous value, so a repeated "own" key decodes
                    // against the earlier result.
                    own = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        StaticImageStylesSerializer,
                        own,
                    )
                    // The bit is recorded, but the result below is built from own alone.
                    seenMask = seenMask or 0x00000001
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // If "own" never appeared, own is still null and the transitions object is built with
        // null.
        return StaticImageTransitions(
            own,
        )
    }
    override fun serialize(encoder: Encoder, value: StaticImageTransitions) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Example: own is null and defaults are off, so the element is skipped. Decoding that
        // output gives own = null again.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.own != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                0,
                StaticImageStylesSerializer,
                value.own,
            )
        }

        compositeEncoder.endStructure(descriptor)
    }
}

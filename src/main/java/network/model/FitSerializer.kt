/*
 * Encodes and decodes FitImageSize as a structure named "fit" with a single element, "value", of
 * type ImageFit. deserialize keeps the last ImageFit it decoded and a bit mask of whether it was
 * seen. It then passes both to the FitImageSize constructor and does no missing-field check of its
 * own. serialize always writes value.value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.*
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object FitSerializer: GeneratedSerializer<FitImageSize> {
    /**
     * The descriptor marks value as required. The check that enforces this is not in deserialize
     * here, so it lies with whatever the constructor does with the mask.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("fit") {
        element("value", ImageFit.Companion.serializer().descriptor, isOptional = false)
    }


    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(ImageFit.Companion.serializer())
    }
    override fun deserialize(decoder: Decoder): FitImageSize {
        var seenMask = 0
        var value: ImageFit? = null

        val compositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // The previous value is passed in, so a repeated "value" key decodes against
                    // the earlier ImageFit.
                    value = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        0,
                        ImageFit.Companion.serializer(),
                        value,
                    )
                    // seenMask becomes 1 once value has been read. This mask is the first
                    // constructor argument below.
                    seenMask = seenMask or 0x00000001
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // If "value" never appeared, value is still null and seenMask is 0 when this is called.
        return FitImageSize(
            seenMask,
            value,
        )
    }
    override fun serialize(encoder: Encoder, value: FitImageSize) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // value.value is written even though it is the only element, so the output always contains
        // the key.
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            ImageFit.Companion.serializer(),
            value.value,
        )

        compositeEncoder.endStructure(descriptor)
    }
}

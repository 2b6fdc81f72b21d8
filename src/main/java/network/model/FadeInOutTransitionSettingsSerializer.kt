/*
 * Encodes and decodes FadeInOutTransitionSettings as an object with a single integer duration.
 * Decoding loops until the decoder signals the end and records in the seen mask whether duration
 * was read. It then hands both the mask and the value to the constructor. Encoding always writes
 * duration.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object FadeInOutTransitionSettingsSerializer : GeneratedSerializer<FadeInOutTransitionSettings> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.FadeInOutTransitionSettings", this, 1).apply {
            // The descriptor flags duration as not optional.
            addElement("duration", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer)

    override fun deserialize(decoder: Decoder): FadeInOutTransitionSettings {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // bit mask of the elements read from the input
        var seen = 0
        // Zero is only a placeholder until duration is read. If the key is absent, duration stays
        // 0 and bit 0x1 is not set.
        var duration = 0
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            // -1 is the decoder's end marker, the same value as CompositeDecoder.DECODE_DONE.
            if (index != -1) {
                when (index) {
                    0 -> {
                        duration = compositeDecoder.decodeIntElement(descriptor, 0)
                        seen = seen or 0x1
                    }
                    else -> throw UnknownFieldException(index)
                }
            } else {
                break
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The seen mask goes in as the first constructor argument, so the constructor receives
        // which elements were present along with the decoded duration.
        return FadeInOutTransitionSettings(seen, duration)
    }

    override fun serialize(encoder: Encoder, value: FadeInOutTransitionSettings) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        run {
            val item = value.duration
            compositeEncoder.encodeIntElement(descriptor, 0, item)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

/*
 * Converts FadeOutSettings to and from a structure with a single integer element, duration, which
 * the descriptor marks as required. Decoding starts duration at 0 and reads it if index 0 appears.
 * It then hands the presence mask together with the value to the FadeOutSettings constructor, and
 * makes no missing-field check of its own. Encoding always writes duration as a plain Int.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object FadeOutTransitionSettingsSerializer : GeneratedSerializer<FadeOutSettings> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.FadeOutTransitionSettings", this, 1).apply {
            addElement("duration", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer())

    override fun deserialize(decoder: Decoder): FadeOutSettings {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var decoding = true
        // bit mask of the elements that were present in the input
        var seen = 0
        // When duration is absent this 0 stays in place, and seen stays 0 as well; both go to the
        // constructor unchanged.
        var duration = 0
        while (decoding) {
            when (val index = input.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    duration = input.decodeIntElement(desc, 0)
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        // Example: input with duration 300 gives FadeOutSettings(1, 300), while empty input gives
        // FadeOutSettings(0, 0).
        return FadeOutSettings(seen, duration)
    }

    override fun serialize(encoder: Encoder, value: FadeOutSettings) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // Written unconditionally, whatever its value, including 0.
        output.encodeIntElement(desc, 0, value.duration)
        output.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

/*
 * Reads and writes FadeInOut as a structure with one required element, its transition settings,
 * and hands that element to FadeInOutTransitionSettingsSerializer. deserialize loops over the
 * element indexes the decoder reports. It builds FadeInOut only after bit 0 of seen confirms that
 * settings was read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for FadeInOut, whose only element is the required settings.
 */
object FadeInOutSerializer : GeneratedSerializer<FadeInOut> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("FadeInOut", this, 1).apply {
            // false makes settings required. The name and index 0 here must match the branch in
            // deserialize and the call in serialize.
            addElement("settings", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(FadeInOutTransitionSettingsSerializer)

    override fun deserialize(decoder: Decoder): FadeInOut = decoder.decodeStructure(descriptor) {
        var seen = 0
        var settings: FadeInOutTransitionSettings? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // The earlier value is passed as previousValue, and bit 0 is set only after the
                // decode returns. Any index other than 0 throws UnknownFieldException.
                0 -> { settings = decodeSerializableElement(descriptor, 0, FadeInOutTransitionSettingsSerializer, settings); seen = seen or 1 }
                else -> throw UnknownFieldException(index)
            }
        }
        // If the settings key is absent, seen is 0, and 0 and 1 is 0, so
        // throwMissingFieldException reports the missing element.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, descriptor)
        FadeInOut(settings!!)
    }

    override fun serialize(encoder: Encoder, value: FadeInOut) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, FadeInOutTransitionSettingsSerializer, value.settings)
    }
}

/*
 * Serializes FadeOut as a wrapper around one required settings element, and hands the settings
 * object itself to FadeOutTransitionSettingsSerializer in both directions. Decoding requires that
 * element to appear: bit 0x1 must be set before the object is built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object FadeOutSerializer : GeneratedSerializer<FadeOut> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("FadeOut", this, 1).apply {
            addElement("settings", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(FadeOutTransitionSettingsSerializer)
    override fun deserialize(decoder: Decoder): FadeOut {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // bit mask of the elements read from the input
        var seen = 0
        // Settings is null until the element is decoded. The mask check below guards the later
        // non-null assertion.
        var settings: FadeOutSettings? = null
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    settings = compositeDecoder.decodeSerializableElement(descriptor, 0, FadeOutTransitionSettingsSerializer, settings)
                    seen = seen or 0x1
                }

                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // If settings never appeared, seen is 0, and 0 and 1 is 0, so a missing-field exception is
        // thrown before settings!! could fail.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, descriptor)
        return FadeOut(settings!!)
    }

    override fun serialize(encoder: Encoder, value: FadeOut) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        run {
            val item = value.settings
            // Settings is written unconditionally, matching the rule that it must be present on
            // read.
            compositeEncoder.encodeSerializableElement(descriptor, 0, FadeOutTransitionSettingsSerializer, item)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

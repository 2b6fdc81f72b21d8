// PluginGeneratedSerialDescriptor and EMPTY_SERIALIZER_ARRAY are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Reads and writes FadeIn as a structure with one required element, settings, which
 * FadeInTransitionSettingsSerializer handles.
 */
internal object FadeInSerializer : GeneratedSerializer<FadeIn> {
    /**
     * Element index 0 is settings; the false flag marks it required, so decoding input without it
     * throws a missing-field error.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("FadeIn", this, 1).apply {
        addElement("settings", false)
    }

    /**
     * Gives the element serializers in index order; it must agree with the serializer that
     * deserialize and serialize use for index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(FadeInTransitionSettingsSerializer)
    }

    override fun deserialize(decoder: Decoder): FadeIn {
        // Bit 0x1 records that settings was read, so an element that was present can be told apart
        // from one that never appeared.
        var seenMask = 0
        var settings = null as FadeInSettings?
        val cInput: CompositeDecoder = decoder.beginStructure(descriptor)
        // Loops until the format reports DECODE_DONE; an index other than 0 throws
        // UnknownFieldException.
        loop@ while (true) {
            when (val elementIndex: Int = cInput.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> { break@loop }
                0 -> {
                    // Passing settings as the previous value lets a format merge a repeated element;
                    // otherwise a later occurrence replaces it.
                    settings = cInput.decodeSerializableElement(
                            descriptor,
                            elementIndex,
                            FadeInTransitionSettingsSerializer,
                            settings
                    )
                    seenMask = seenMask or 0x1
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        cInput.endStructure(descriptor)
        // If settings never appeared, seenMask and 1 is 0, so this throws a missing-field
        // exception for settings instead of reaching the !! below.
        if (1 != (seenMask and 1)) throwMissingFieldException(seenMask, 1, descriptor)
        return FadeIn(settings!!)
    }

    override fun serialize(encoder: Encoder, value: FadeIn) {
        // Settings is written unconditionally because it is required and has no default to skip.
        val cOutput: CompositeEncoder = encoder.beginStructure(descriptor)
        cOutput.encodeSerializableElement(descriptor, 0, FadeInTransitionSettingsSerializer, value.settings)
        cOutput.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}

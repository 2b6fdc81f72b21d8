/*
 * Converts a SlideStateTriggerThumb to and from a structure with a single optional, nullable
 * string element, icon. No field is required, so an empty structure decodes to a thumb with a null
 * icon. On output, a null icon is omitted unless the format is set to encode defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object SlideStateTriggerThumbSerializer : GeneratedSerializer<SlideStateTriggerThumb> {
    override final val descriptor: SerialDescriptor
    
    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.SlideStateTriggerThumb", this, 1)
        serialDescriptor.addElement("icon", true)
        descriptor = serialDescriptor
    }

    /**
     * The nullable String serializer reflects that icon may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): SlideStateTriggerThumb {
        val serialDesc = descriptor
        var composite = decoder.beginStructure(serialDesc)
        var element0: String? = null
        var flag0 = true
        while (flag0) {
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> { flag0 = false }
                // The string is read through decodeNullableSerializableElement, so an explicit
                // null in the input is accepted and stored as null.
                0 -> { element0 = composite.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), element0) }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(serialDesc)
        // No missing-field check is needed before building the result, because icon is optional.
        return SlideStateTriggerThumb(element0)
    }

    override fun serialize(encoder: Encoder, value: SlideStateTriggerThumb) {
        val serialDesc = descriptor
        val composite = encoder.beginStructure(serialDesc)
        // For example, with a null icon and a format that does not encode defaults, both tests
        // fail and the structure is written with no elements.
        if (composite.shouldEncodeElementDefault(serialDesc, 0) || value.icon != null) { composite.encodeNullableSerializableElement(serialDesc, 0, String.serializer(), value.icon) }
        composite.endStructure(serialDesc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

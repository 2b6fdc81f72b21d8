/*
 * Reads and writes ThemeColor as two strings: light at index 0 is required and dark at index 1 is
 * optional. Deserialize reads both, then throws a missing field exception when light was not seen.
 * Serialize writes light on every call, and writes dark only when it is non-null or the format
 * asks for defaults. InlineTextStylingPropertiesSerializer uses this object for its textColor
 * element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object ThemeColorSerializer : GeneratedSerializer<ThemeColor> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.ThemeColor", this, 2).apply {
        // false marks light as required; deserialize enforces this through the seen mask.
        addElement("light", false)
        addElement("dark", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // light is non-null while dark is wrapped nullable, matching the element flags.
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer,
            stringSerializer.nullable
        )
    }
    override fun deserialize(decoder: Decoder): ThemeColor {
        // Bit 1 is light and bit 2 is dark; only bit 1 is checked after the loop.
        var seen = 0
        var light: String? = null
        var dark: Any? = null
        var isDone = true
        val descriptor: SerialDescriptor = this.descriptor
        val dec = decoder.beginStructure(descriptor)
        while (isDone) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> isDone = false
                0 -> {
                    light = dec.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    dark = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), dark)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // E.g. input with only dark gives seen 2, and 2 and 1 is 0, so the exception reports light
        // as missing.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, descriptor)
        // light!! cannot throw here, because the check above guarantees index 0 was decoded.
        return ThemeColor(light!!, dark as String?)
    }
    override fun serialize(encoder: Encoder, value: ThemeColor) {
        val descriptor: SerialDescriptor = this.descriptor
        val it: CompositeEncoder = encoder.beginStructure(descriptor)
        val self = value.light
        val dark = value.dark
        it.encodeStringElement(descriptor, 0, self)
        // With dark null and default encoding off, index 1 is left out entirely.
        if (it.shouldEncodeElementDefault(descriptor, 1) || dark !== null) {
            it.encodeNullableSerializableElement(descriptor, 1, String.serializer(), dark)
        }
        it.endStructure(descriptor)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}

/*
 * Converts StaticImageUrl to and from a structure with a required string, light, and an optional,
 * nullable string, dark. Decoding accepts the keys in any order and tracks light with bit 1 of
 * seen1, failing if light never appears. dark stays null when absent. Encoding always writes
 * light, and writes dark only when it is non-null or the format encodes defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.*
import kotlinx.serialization.builtins.*
import kotlinx.serialization.descriptors.*
import kotlinx.serialization.encoding.*
import kotlinx.serialization.internal.*

@OptIn(InternalSerializationApi::class)
public object StaticImageUrlSerializer :
    GeneratedSerializer<StaticImageUrl> {
    private val pluginDescriptor: PluginGeneratedSerialDescriptor

    init {
        val pluginDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.StaticImageUrl", StaticImageUrlSerializer, 2
        )
        pluginDescriptor.addElement("light", false)
        pluginDescriptor.addElement("dark", true)
        this.pluginDescriptor = pluginDescriptor
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> {
        // light uses the plain string serializer because it can never be null; dark uses the
        // nullable one.
        return arrayOf(String.serializer(), String.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): StaticImageUrl {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var elementIndex: Int
        var lightCC: String? = null
        var flag = true
        var darkCC: Any? = null
        var seen1 = 0
        while (flag) {
            elementIndex = composite.decodeElementIndex(descriptor)
            when (elementIndex) {
                1 -> {
                    // dark goes through the nullable element path, so an explicit null in the
                    // input is accepted.
                    darkCC = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), darkCC)
                    seen1 = seen1 or 2
                }
                CompositeDecoder.DECODE_DONE -> {
                    flag = false
                }
                0 -> {
                    lightCC = composite.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 1
                }
                else -> {
                    throw UnknownFieldException(elementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        // "light" is a required element
        if ((seen1 and 1) != 1) {
            // Input carrying only dark leaves seen1 = 2, and 2 and 1 is 0, so decoding stops here
            // with light reported missing.
            throwMissingFieldException(seen1, 1, descriptor)
        }
        // The !! cannot fail here, because bit 1 is set only where lightCC receives a non-null
        // string from decodeStringElement.
        return StaticImageUrl(
            light = lightCC!!,
            dark = darkCC as String?
        )
    }

    override val descriptor: SerialDescriptor
        get() {
            return pluginDescriptor
        }

    override fun serialize(encoder: Encoder, value: StaticImageUrl) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val light = value.light
        val dark = value.dark
        composite.encodeStringElement(descriptor, 0, light)
        // For example, a URL whose dark is null is written as light alone when defaults are not
        // encoded.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || dark != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), dark)
        }
        composite.endStructure(descriptor)
    }
}

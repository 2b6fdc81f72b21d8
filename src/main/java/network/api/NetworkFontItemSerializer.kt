/*
 * Converts NetworkFontItem to and from kotlinx.serialization formats using five descriptor
 * elements, of which only fontName and fontUrl are required. Decoding records each element read as
 * a bit in seenMask and throws if either required bit is missing. It substitutes FontStyle.Normal
 * for an absent fontStyle and "0" for an absent fontWeight. Encoding mirrors those defaults by
 * skipping fontStyle, fontWeight and fontPostScriptName when they hold their default values,
 * unless the encoder asks for defaults, so decoding the output restores the same values. The
 * fontStyle serializer comes from NetworkFontItem.childSerializers at slot 2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.api

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object NetworkFontItemSerializer : GeneratedSerializer<NetworkFontItem> {
    override val descriptor : SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.api.NetworkFontItem", this, 5).also {
            it.addElement("fontName", false)
            it.addElement("fontUrl", false)
            it.addElement("fontStyle", true)
            it.addElement("fontWeight", true)
            it.addElement("fontPostScriptName", true)
        }

    @Suppress("UNCHECKED_CAST")
    public override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = NetworkFontItem.childSerializers
        val stringSerializerX = String.serializer()
        // Slot 2 is cast to KSerializer<Any> so that .nullable can wrap it. fontWeight at index 3
        // is a plain String, while fontPostScriptName at index 4 is nullable.
        return arrayOf<KSerializer<*>>(stringSerializerX, stringSerializerX, (serializers[2] as KSerializer<Any>).nullable, stringSerializerX, stringSerializerX.nullable)
    }

    public override fun deserialize(decoder: Decoder): NetworkFontItem {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        val serializers = NetworkFontItem.childSerializers
        var readNext = true
        // Bits 1, 2, 4, 8 and 16 follow element indices 0 to 4.
        var seenMask = 0
        var fontName: String? = null
        var fontUrl: String? = null
        var fontPostScriptName: String? = null
        var fontWeight: String? = null
        // Held as Any? because the slot 2 serializer is untyped; it is cast to FontStyle? only
        // when the result is built.
        var fontStyle: Any? = null
        var index: Int
        while (readNext) {
            index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    readNext = false
                }
                0 -> {
                    fontName = input.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    fontUrl = input.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                2 -> {
                    fontStyle = input.decodeNullableSerializableElement(descriptor, 2, serializers[2]!!, fontStyle)
                    seenMask = seenMask or 4
                }
                3 -> {
                    fontWeight = input.decodeStringElement(descriptor, 3)
                    seenMask = seenMask or 8
                }
                4 -> {
                    // Needs no mask check at construction, because an absent fontPostScriptName
                    // stays null and is passed as it is.
                    fontPostScriptName = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), fontPostScriptName)
                    seenMask = seenMask or 16
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)
        // Both required elements must have been read
        if (3 != (seenMask and 3)) {
            throwMissingFieldException(seenMask, 3, descriptor)
        }
        // Optional elements that were absent take their defaults
        return NetworkFontItem(fontName!!, fontUrl!!, if ((seenMask and 4) == 0) FontStyle.Normal else fontStyle as FontStyle?, if ((seenMask and 8) == 0) "0" else fontWeight!!, fontPostScriptName)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun serialize(encoder: Encoder, value: NetworkFontItem) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        val serializers = NetworkFontItem.childSerializers
        val fontName = value.fontName
        val fontPostScriptName = value.fontPostScriptName
        val fontWeight = value.fontWeight
        val normalStyle = FontStyle.Normal

        val fontStyle = value.fontStyle
        output.encodeStringElement(descriptor, 0, fontName)
        output.encodeStringElement(descriptor, 1, value.fontUrl)
        // Compares by identity with FontStyle.Normal, so any other value, including null, is
        // written.
        if (output.shouldEncodeElementDefault(descriptor, 2) || fontStyle !== normalStyle) {
            output.encodeNullableSerializableElement(descriptor, 2, serializers[2] as KSerializer<FontStyle>, fontStyle)
        }
        // A weight of "0" is left out unless defaults are requested. Decoding then restores "0"
        // because bit 8 is missing.
        if (output.shouldEncodeElementDefault(descriptor, 3) || fontWeight != "0") {
            output.encodeStringElement(descriptor, 3, fontWeight)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || fontPostScriptName != null) {
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), fontPostScriptName)
        }
        output.endStructure(descriptor)
    }

    /**
     * Uses the GeneratedSerializer default.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}

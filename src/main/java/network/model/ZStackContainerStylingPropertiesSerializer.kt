/*
 * Reads and writes ZStackContainerStylingProperties as five optional, nullable elements. These are
 * justifyContent as ItemAlignment, alignItems as FlexAlignment, shadow through ShadowSerializer,
 * overflow as Overflow, and blur as a Float. The descriptor built in init fixes their indices 0 to
 * 4, and childSerializers, the decode branches and the encode checks must keep in step with it.
 * Decoding fills only the keys present and leaves the rest null. Encoding writes a value when it
 * is non-null or when the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ZStackContainerStylingPropertiesSerializer : GeneratedSerializer<ZStackContainerStylingProperties> {
    public override val descriptor: SerialDescriptor
    /**
     * Each serializer is wrapped in nullable so that an explicit null for any of the five values
     * decodes without error.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(ItemAlignment.Companion.serializer().nullable, FlexAlignment.Companion.serializer().nullable, ShadowSerializer.nullable, Overflow.Companion.serializer().nullable, Float.serializer().nullable)
    public override fun deserialize(decoder: Decoder): ZStackContainerStylingProperties {
        var justifyContent: ItemAlignment? = null
        var alignItems: FlexAlignment? = null
        var shadow: Shadow? = null
        var overflow: Overflow? = null
        var blur: Float? = null
        // Bits 1, 2, 4, 8 and 0x10 follow indices 0 to 4. Input with only alignItems and blur
        // gives 2 or 0x10 = 0x12, which is 18. No element is required, so no missing-field check
        // follows the loop.
        var seenMask: Int = 0
        @Suppress("NAME_SHADOWING") val descriptor = descriptor
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            val idx = dec.decodeElementIndex(descriptor)
            when {
                (idx == CompositeDecoder.DECODE_DONE) -> break@loop
                (idx == 0) -> {
                    justifyContent = dec.decodeNullableSerializableElement(descriptor, 0, ItemAlignment.Companion.serializer(), justifyContent)
                    seenMask = (seenMask or 1)
                }
                (idx == 1) -> {
                    alignItems = dec.decodeNullableSerializableElement(descriptor, 1, FlexAlignment.Companion.serializer(), alignItems)
                    seenMask = (seenMask or 2)
                }
                (idx == 2) -> {
                    shadow = dec.decodeNullableSerializableElement(descriptor, 2, ShadowSerializer, shadow)
                    seenMask = (seenMask or 4)
                }
                (idx == 3) -> {
                    overflow = dec.decodeNullableSerializableElement(descriptor, 3, Overflow.Companion.serializer(), overflow)
                    seenMask = (seenMask or 8)
                }
                (idx == 4) -> {
                    // blur is read through the built-in Float serializer, so the input must supply
                    // a floating-point number or null here.
                    blur = dec.decodeNullableSerializableElement(descriptor, 4, Float.serializer(), blur)
                    seenMask = (seenMask or 0x10)
                }
                else -> throw kotlinx.serialization.UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        // The five values go to the constructor by position, in descriptor order.
        return ZStackContainerStylingProperties(justifyContent,
            alignItems,
            shadow,
            overflow,
            blur
        )
    }

    public override fun serialize(encoder: Encoder, value: ZStackContainerStylingProperties) {
        val self: ZStackContainerStylingProperties = value
        @Suppress("NAME_SHADOWING") val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        if ((output.shouldEncodeElementDefault(descriptor, 0) || (self.justifyContent != null))) {
            output.encodeNullableSerializableElement(descriptor, 0, ItemAlignment.Companion.serializer(), self.justifyContent)
        }
        if ((output.shouldEncodeElementDefault(descriptor, 1) || (self.alignItems != null))) {
            output.encodeNullableSerializableElement(descriptor, 1, FlexAlignment.Companion.serializer(), self.alignItems)
        }
        if ((output.shouldEncodeElementDefault(descriptor, 2) || (self.shadow != null))) {
            output.encodeNullableSerializableElement(descriptor, 2, ShadowSerializer, self.shadow)
        }
        if ((output.shouldEncodeElementDefault(descriptor, 3) || (self.overflow != null))) {
            output.encodeNullableSerializableElement(descriptor, 3, Overflow.Companion.serializer(), self.overflow)
        }
        // A blur of 0.0 is still written, since only null is skipped here.
        if ((output.shouldEncodeElementDefault(descriptor, 4) || (self.blur != null))) {
            output.encodeNullableSerializableElement(descriptor, 4, Float.serializer(), self.blur)
        }
        output.endStructure(descriptor)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
    init {
        val serialDesc = PluginGeneratedSerialDescriptor("com.raltetia.network.model.ZStackContainerStylingProperties", this, 5)
        // Each element is marked optional, so an empty structure decodes with all five values
        // null.
        serialDesc.addElement("justifyContent", true)
        serialDesc.addElement("alignItems", true)
        serialDesc.addElement("shadow", true)
        serialDesc.addElement("overflow", true)
        serialDesc.addElement("blur", true)
        descriptor = serialDesc
    }
}

/*
 * Reads and writes a generic styling block with one required default value and four optional
 * per-state values, pressed, hovered, focussed and disabled, all handled by the one serializer
 * passed in for the type argument. The descriptor, childSerializers and the indices 0 to 4 used in
 * deserialize and serialize all follow the same element order, so they must change together.
 * Decoding takes elements in whatever order the decoder reports them. Encoding writes the default
 * first and then each state only when needed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
class BasicStateStylingBlockSerializer(@JvmField val typeSerial0: KSerializer<*>): GeneratedSerializer<BasicStateStylingBlock<*>> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.BasicStateStylingBlock", this, 5).apply {
            // false marks default as required and true marks each state as optional, so any state
            // may be absent from input.
            addElement("default", false)
            addElement("pressed", true)
            addElement("hovered", true)
            addElement("focussed", true)
            addElement("disabled", true)
        }

    /**
     * The four states are wrapped in nullable to match the nullable decode and encode calls, which
     * accept a null state.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        @Suppress("UNCHECKED_CAST")
        val serial0 = this.typeSerial0 as KSerializer<Any>
        return arrayOf(
            serial0,
            serial0.nullable,
            serial0.nullable,
            serial0.nullable,
            serial0.nullable
        )
    }

    override fun deserialize(decoder: Decoder): BasicStateStylingBlock<*> {
        val input = decoder.beginStructure(descriptor)
        var index = 0
        var done = false
        var seenDefault = false
        var localDefault: Any? = null
        var pressed: Any? = null
        var hovered: Any? = null
        var focussed: Any? = null
        var disabled: Any? = null

        while (!done) {
            // Example: input with default and hovered gives indices 0 and 2, then DECODE_DONE, so
            // index ends as 1 or 4 = 5 and the other three states stay null.
            when (val idx = input.decodeElementIndex(descriptor)) {
                0 -> {
                    // Previous value is only passed once the element has been read
                    localDefault = input.decodeSerializableElement(descriptor, 0, this.typeSerial0, seenDefault.takeIf { it }?.let { localDefault })
                    index = index or 1
                    seenDefault = true
                }
                1 -> {
                    pressed = input.decodeNullableSerializableElement(descriptor, 1, this.typeSerial0, pressed)
                    index = index or 2
                }
                2 -> {
                    hovered = input.decodeNullableSerializableElement(descriptor, 2, this.typeSerial0, hovered)
                    index = index or 4
                }
                3 -> {
                    focussed = input.decodeNullableSerializableElement(descriptor, 3, this.typeSerial0, focussed)
                    index = index or 8
                }
                4 -> {
                    disabled = input.decodeNullableSerializableElement(descriptor, 4, this.typeSerial0, disabled)
                    index = index or 0x10
                }
                CompositeDecoder.DECODE_DONE -> done = true
                else -> throw UnknownFieldException(idx)
            }
        }

        input.endStructure(descriptor)
        // If default never appeared, localDefault is still null and the !! throws
        // NullPointerException.
        return BasicStateStylingBlock(default = localDefault!!, pressed = pressed, hovered = hovered, focussed = focussed, disabled = disabled)
    }

    override fun serialize(encoder: Encoder, value: BasicStateStylingBlock<*>) {
        val output = encoder.beginStructure(descriptor)
        @Suppress("UNCHECKED_CAST")
        val serial0 = this.typeSerial0 as KSerializer<Any?>
        output.encodeSerializableElement(descriptor, 0, serial0, value.default)
        // Optional states: written only when set or when defaults are encoded
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.pressed != null) {
            // Example: with pressed null and an encoder that skips defaults, the element is left
            // out, and decoding that output leaves pressed null again.
            output.encodeNullableSerializableElement(descriptor, 1, serial0, value.pressed)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.hovered != null) {
            output.encodeNullableSerializableElement(descriptor, 2, serial0, value.hovered)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.focussed != null) {
            output.encodeNullableSerializableElement(descriptor, 3, serial0, value.focussed)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.disabled != null) {
            output.encodeNullableSerializableElement(descriptor, 4, serial0, value.disabled)
        }
        output.endStructure(descriptor)
    }

    /**
     * Reports typeSerial0 for the block's single type parameter.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(this.typeSerial0)
}

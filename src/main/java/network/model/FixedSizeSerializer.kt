/*
 * Reads and writes FixedSize as a one-element structure named "fixed" whose element 0 is a float
 * "value". It does this through the kotlinx.serialization internal GeneratedSerializer API, which
 * the file-level suppressions and opt-in make reachable. Deserialization loops over element
 * indices until DECODE_DONE and records each element that arrives in a bit mask. It then passes
 * that mask together with the float to the FixedSize constructor. Serialization writes the single
 * float.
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

/**
 * Serializer for [FixedSize], a structure named "fixed" with a single float "value".
 */
@OptIn(InternalSerializationApi::class)
internal object FixedSizeSerializer : GeneratedSerializer<FixedSize> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("fixed", this, 1).apply {
            addElement("value", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Float.serializer())

    override fun deserialize(decoder: Decoder): FixedSize {
        val dec = decoder.beginStructure(descriptor)
        // If the input has no element 0, fixedValue keeps 0.0f and bit 0 of the mask stays clear.
        var fixedValue = 0.0f
        var bitMask = 0
        loop@ while (true) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    fixedValue = dec.decodeFloatElement(descriptor, i)
                    // Bit 0x1 marks that value was present in the input.
                    bitMask = bitMask or 0x1
                }
                else -> throw UnknownFieldException(i)
            }
        }
        dec.endStructure(descriptor)
        // The mask goes first. For example, it is 1 with the decoded float after a normal read, or
        // 0 with 0.0f when no element arrived.
        return FixedSize(
            bitMask,
            fixedValue,
        )
    }

    override fun serialize(encoder: Encoder, value: FixedSize) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // Element 0 is written on every call, whatever the format's default-encoding setting.
        compositeOutput.encodeFloatElement(descriptor, 0, value.value)
        compositeOutput.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

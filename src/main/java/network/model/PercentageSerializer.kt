/*
 * Reads and writes PercentageSize as a structure named percentage with a single float element,
 * value. Decoding records in a bit mask whether value appeared. It passes that mask to the
 * PercentageSize constructor along with the float.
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
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object PercentageSerializer: GeneratedSerializer<PercentageSize> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("percentage", this, 1).also {
            it.addElement("value", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(FloatSerializer)

    override fun deserialize(decoder: Decoder): PercentageSize {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Stays 0.0f when value is absent, and the mask passed below is then 0 rather than 1.
        var ivalue = 0.0f
        var bitMask0 = 0
        var block = true
        while (block) {
            // Indexes other than 0 and DECODE_DONE end decoding with UnknownFieldException.
            when (val i = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> block = false
                0 -> {
                    ivalue = composite.decodeFloatElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(i)
            }
        }
        composite.endStructure(descriptor)
        // Example: input with value 50.5 yields PercentageSize(1, 50.5f), and input without it
        // yields PercentageSize(0, 0.0f).
        return PercentageSize(bitMask0, ivalue)
    }

    override fun serialize(encoder: Encoder, value: PercentageSize) {
        val output = encoder.beginStructure(descriptor)
        // value is written unconditionally as a float.
        output.encodeFloatElement(descriptor, 0, value.value)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

}

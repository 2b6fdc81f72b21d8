/*
 * Reads and writes FixedBounds as a structure under the serial name fixed, holding one float
 * element named value. Decoding stops at DECODE_DONE and throws UnknownFieldException for any
 * index but 0, while encoding always writes value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object FixedBoundsSerializer : GeneratedSerializer<FixedBounds> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("fixed", this, 1).apply {
        addElement("value", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Float.serializer())

    override fun deserialize(decoder: Decoder): FixedBounds {
        // bitField0 becomes 1 once value is read and stays 0 otherwise, and it is passed to the
        // FixedBounds constructor together with value.
        var bitField0 = 0
        // If the input has no value element, value stays 0F.
        var value: Float = 0F
        val input = decoder.beginStructure(descriptor)

        LOOP@while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@LOOP
                0 -> {
                    value = input.decodeFloatElement(descriptor, 0)
                    bitField0 = bitField0 or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)
        return FixedBounds(bitField0, value)
    }

    override fun serialize(encoder: Encoder, value: FixedBounds): Unit {
        val output = encoder.beginStructure(descriptor)
        output.encodeFloatElement(descriptor, 0, value.value)
        output.endStructure(descriptor)
    }

    /**
     * The array is empty because FixedBounds takes no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

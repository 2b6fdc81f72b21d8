/*
 * Reads and writes Position as a structure under the serial name Position, with a single required
 * element, predicate, handled by PositionPredicateSerializer. Decoding records the element in bit
 * 1 of bitField0 and refuses to build the object without it. Encoding always writes the element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object PositionSerializer : GeneratedSerializer<Position> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("Position", this, 1).apply {
        addElement("predicate", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(PositionPredicateSerializer)

    override fun deserialize(decoder: Decoder): Position {
        var bitField0 = 0
        var predicate: PositionPredicate? = null
        val input = decoder.beginStructure(descriptor)

        LOOP@while (true) {
            // Any index other than 0 ends decoding with UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@LOOP
                0 -> {
                    predicate = input.decodeSerializableElement(descriptor, 0, PositionPredicateSerializer, predicate)
                    bitField0 = bitField0 or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)
        // If predicate never appeared, bitField0 is 0, and 0 and 1 is 0, so a missing-field error
        // is thrown. This means the assertion on the next line only runs on a value that was
        // actually read.
        if (1 != (bitField0 and 1)) throwMissingFieldException(bitField0, 1, descriptor)
        return Position(predicate!!)
    }

    override fun serialize(encoder: Encoder, value: Position): Unit {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, PositionPredicateSerializer, value.predicate)
        output.endStructure(descriptor)
    }

    /**
     * Position has no type parameters, so none are reported.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

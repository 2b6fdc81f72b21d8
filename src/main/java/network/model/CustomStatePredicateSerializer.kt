/*
 * Reads and writes a CustomStatePredicate as a structure of three required elements: a string key,
 * a PositionCondition and an integer value. Decoding accepts the elements in any order and records
 * each one it sees as a bit in bitField0. It rejects input that lacks any of them before building
 * the object. Encoding always writes all three in index order.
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
import kotlinx.serialization.internal.throwMissingFieldException

object CustomStatePredicateSerializer : GeneratedSerializer<CustomStatePredicate> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.CustomStatePredicate", this, 3).apply {
        addElement("key", false)
        addElement("condition", false)
        addElement("value", false)
    }

    /**
     * The order follows the descriptor indices: 0 is String, 1 is PositionCondition and 2 is Int.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), PositionCondition.serializer(), Int.serializer())

    override fun deserialize(decoder: Decoder): CustomStatePredicate {
        var bitField0 = 0
        var key: String? = null
        var condition: PositionCondition? = null
        var value: Int = 0
        val input = decoder.beginStructure(descriptor)

        LOOP@while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@LOOP
                0 -> {
                    key = input.decodeStringElement(descriptor, 0)
                    bitField0 = bitField0 or 1
                }
                1 -> {
                    condition = input.decodeSerializableElement(descriptor, 1, PositionCondition.serializer(), condition)
                    bitField0 = bitField0 or 2
                }
                2 -> {
                    value = input.decodeIntElement(descriptor, 2)
                    bitField0 = bitField0 or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)
        // Mask 7 covers bits 1, 2 and 4 for key, condition and value. For example, input with only
        // key and value gives 5, and 5 and 7 is 5, not 7, so a missing-field error naming
        // condition is thrown.
        if (7 != (bitField0 and 7)) throwMissingFieldException(bitField0, 7, descriptor)
        // This line is reached only when all three bits are set, so the non-null assertions on key
        // and condition cannot fail here.
        return CustomStatePredicate(key!!, condition!!, value!!)
    }

    override fun serialize(encoder: Encoder, value: CustomStatePredicate): Unit {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.key)
        output.encodeSerializableElement(descriptor, 1, PositionCondition.serializer(), value.condition)
        output.encodeIntElement(descriptor, 2, value.value)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

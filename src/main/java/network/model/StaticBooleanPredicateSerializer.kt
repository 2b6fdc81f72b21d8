/*
 * Encodes StaticBooleanPredicate as input (a Boolean) and then condition (a TruthValue), and
 * decodes the two in whatever order the decoder reports them. Each element read sets one bit in
 * seen: input sets 1 and condition sets 2. After DECODE_DONE both bits must be set, or the
 * missing-field helper throws. Each use fetches the TruthValue serializer from its companion.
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for StaticBooleanPredicate; both elements are required.
 */
object StaticBooleanPredicateSerializer : GeneratedSerializer<StaticBooleanPredicate> {
    /**
     * input is index 0 and condition is index 1. Passing false marks both as not optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.StaticBooleanPredicate", this, 2).apply {
            addElement("input", false)
            addElement("condition", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer(), TruthValue.Companion.serializer())

    override fun deserialize(decoder: Decoder): StaticBooleanPredicate = decoder.decodeStructure(descriptor) {
        var seen = 0
        var input: Boolean? = null
        var condition: TruthValue? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { input = decodeSerializableElement(descriptor, 0, Boolean.serializer(), input); seen = seen or 1 }
                // Flag 2 is 1 shl 1, for index 1.
                1 -> { condition = decodeSerializableElement(descriptor, 1, TruthValue.Companion.serializer(), condition); seen = seen or 2 }
                else -> throw UnknownFieldException(index)
            }
        }
        // With both elements present, seen is 3 and the check passes. With only input, seen is 1,
        // and 1 != 3 throws. With neither, seen is 0 and it throws.
        if (3 != (seen and 3)) throwMissingFieldException(seen, 3, descriptor)
        StaticBooleanPredicate(input!!, condition!!)
    }

    /**
     * Both elements are always written, in index order, with no default check.
     */
    override fun serialize(encoder: Encoder, value: StaticBooleanPredicate) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, Boolean.serializer(), value.input)
        encodeSerializableElement(descriptor, 1, TruthValue.Companion.serializer(), value.condition)
    }
}

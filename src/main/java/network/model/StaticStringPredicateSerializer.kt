/*
 * Converts StaticStringPredicate to and from a three-element structure: "input" and "value" as
 * plain strings, and "condition" as an EqualityWhenCondition. The strings go through
 * decodeStringElement and encodeStringElement directly, while the condition uses its own
 * serializer. Decoding fills locals in any order until DECODE_DONE and then builds the predicate.
 * Encoding writes the fields in index order 0, 1, 2.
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

public object StaticStringPredicateSerializer : GeneratedSerializer<StaticStringPredicate> {
    override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor("com.raltetia.network.model.StaticStringPredicate",
        this, 3) {
        init {
            addElement("input", false)
            addElement("condition", false)
            addElement("value", false)
        }
    }

    /**
     * The order String, condition, String matches indices 0 to 2 in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( String.serializer(), EqualityWhenCondition.serializer(), String.serializer() )

    override fun deserialize(decoder: Decoder): StaticStringPredicate {
        var input = decoder.beginStructure(descriptor)
        // Named input0 because input already holds the composite decoder in this method.
        var input0: String? = null
        var condition: EqualityWhenCondition? = null
        var value: String? = null

        loop@ while (true) {
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> input0 = input.decodeStringElement(descriptor, 0)
                1 -> condition = input.decodeSerializableElement(
                    descriptor, 1, EqualityWhenCondition.serializer(),  condition)

                2 -> value = input.decodeStringElement(descriptor, 2)

                else -> throw UnknownFieldException(i)
            }
        }

        input.endStructure(descriptor)
        // All three elements are required; if any one is missing, its local stays null and the
        // matching !! throws NullPointerException.
        return StaticStringPredicate(input0!!, condition!!, value!!)
    }
    override fun serialize(encoder: Encoder, value: StaticStringPredicate) {
        val output = encoder.beginStructure(descriptor)
        // Element 0 takes value.input and element 2 takes value.value, matching the names "input"
        // and "value" in the descriptor.
        output.encodeStringElement(descriptor, 0, value.input)
        output.encodeSerializableElement(
            descriptor, 1, EqualityWhenCondition.serializer(),  value.condition)

        output.encodeStringElement(descriptor, 2, value.value)
        output.endStructure(descriptor)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

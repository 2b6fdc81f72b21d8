/*
 * Reads and writes a PositionPredicate as a fixed two-element structure, condition then value,
 * both required. Decoding accepts the elements in whatever order the decoder reports them and
 * tracks which ones arrived in a bit mask. It throws a missing-field error naming any absent
 * element. Encoding writes condition through PositionCondition.serializer() and value as a plain
 * string.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object PositionPredicateSerializer : GeneratedSerializer<PositionPredicate> {
    override val descriptor: SerialDescriptor
    
    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.PositionPredicate", this, 2)
        serialDescriptor.addElement("condition", false)
        serialDescriptor.addElement("value", false)
        descriptor = serialDescriptor
    }

    /**
     * Index 0 uses the PositionCondition serializer and index 1 the built-in String serializer, in
     * the order the elements were added.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        PositionCondition.serializer(),
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): PositionPredicate {
        val serialDesc = descriptor
        var composite = decoder.beginStructure(serialDesc)
        var element0: PositionCondition? = null
        var element1: String? = null
        // Bit 1 marks condition and bit 2 marks value, so 3 means both arrived.
        var seen0 = 0
        var flag0 = true
        while (flag0) {
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> { flag0 = false }
                0 -> { element0 = composite.decodeSerializableElement(serialDesc, 0, PositionCondition.serializer(), element0); seen0 = seen0 or 1 }
                // Strings are decoded directly rather than through a serializer, so no previous
                // value is passed.
                1 -> { element1 = composite.decodeStringElement(serialDesc, 1); seen0 = seen0 or 2 }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(serialDesc)
        // both elements are required
        if ((seen0 and 3) != 3) throwMissingFieldException(seen0, 3, serialDesc)
        // If only value arrived, seen0 is 2 and 2 and 3 is 2, so the check above throws for
        // condition; once past it, both !! assertions hold.
        return PositionPredicate(element0!!, element1!!)
    }

    override fun serialize(encoder: Encoder, value: PositionPredicate) {
        val serialDesc = descriptor
        val composite = encoder.beginStructure(serialDesc)
        composite.encodeSerializableElement(serialDesc, 0, PositionCondition.serializer(), value.condition)
        composite.encodeStringElement(serialDesc, 1, value.value)
        composite.endStructure(serialDesc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

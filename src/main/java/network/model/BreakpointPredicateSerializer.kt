/*
 * Reads and writes a BreakpointPredicate2 as a two-element structure, with a PositionCondition at
 * index 0 and a string at index 1. The init block fixes the descriptor's element order and marks
 * both elements as required. deserialize loops over the element indexes the decoder reports, so
 * the two may arrive in either order. It then rejects input that lacks either one. serialize
 * always writes both, in index order.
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

object BreakpointPredicateSerializer : GeneratedSerializer<BreakpointPredicate2> {
    override val descriptor: SerialDescriptor
    
    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.BreakpointPredicate", this, 2)
        serialDescriptor.addElement("condition", false)
        serialDescriptor.addElement("value", false)
        descriptor = serialDescriptor
    }

    /**
     * These are the serializers for each element index, in descriptor order. The descriptor takes
     * its element descriptors from them, so their order must match the addElement calls above.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        PositionCondition.serializer(),
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): BreakpointPredicate2 {
        val serialDesc = descriptor
        var composite = decoder.beginStructure(serialDesc)
        var element0: PositionCondition? = null
        var element1: String? = null
        // Bit mask of the elements decoded so far: bit 1 is condition and bit 2 is value.
        var seen0 = 0
        var flag0 = true
        while (flag0) {
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> { flag0 = false }
                // The earlier element0 is passed as the previous value, so a format that meets the
                // key twice can merge into it.
                0 -> { element0 = composite.decodeSerializableElement(serialDesc, 0, PositionCondition.serializer(), element0); seen0 = seen0 or 1 }
                1 -> { element1 = composite.decodeStringElement(serialDesc, 1); seen0 = seen0 or 2 }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(serialDesc)
        // both elements are required
        if ((seen0 and 3) != 3) throwMissingFieldException(seen0, 3, serialDesc)
        // If only condition arrived, seen0 is 1 and 1 and 3 is 1, not 3, so the check above throws
        // and names value; once past it, both elements are set and neither !! can fail.
        return BreakpointPredicate2(element0!!, element1!!)
    }

    override fun serialize(encoder: Encoder, value: BreakpointPredicate2) {
        val serialDesc = descriptor
        val composite = encoder.beginStructure(serialDesc)
        composite.encodeSerializableElement(serialDesc, 0, PositionCondition.serializer(), value.condition)
        composite.encodeStringElement(serialDesc, 1, value.value)
        composite.endStructure(serialDesc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

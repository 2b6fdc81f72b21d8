/*
 * Converts a CustomState to and from a one-element structure whose single required element,
 * predicate, is handled by CustomStatePredicateSerializer. deserialize accepts that element at
 * index 0 and fails on any other index. It throws a missing-field error if the structure ends
 * without the predicate. serialize always writes the predicate.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object CustomStateSerializer : GeneratedSerializer<CustomState> {
    override val descriptor: SerialDescriptor
    
    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor("CustomState", this, 1)
        serialDescriptor.addElement("predicate", false)
        descriptor = serialDescriptor
    }

    /**
     * Index 0 maps to CustomStatePredicateSerializer, matching the single element added in init.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(CustomStatePredicateSerializer)

    override fun deserialize(decoder: Decoder): CustomState {
        val serialDesc = descriptor
        var composite = decoder.beginStructure(serialDesc)
        var element0: CustomStatePredicate? = null
        var seen0 = 0
        var flag0 = true
        while (flag0) {
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> { flag0 = false }
                // A repeated predicate key is decoded again with the earlier value passed in, and
                // seen0 stays 1 either way.
                0 -> { element0 = composite.decodeSerializableElement(serialDesc, 0, CustomStatePredicateSerializer, element0); seen0 = 1 }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(serialDesc)
        // the predicate element is required
        if ((seen0 and 1) != 1) throwMissingFieldException(seen0, 1, serialDesc)
        // For input with no predicate, seen0 stays 0 and 0 and 1 is 0, so the check above throws
        // before this line; here element0 is always set.
        return CustomState(element0!!)
    }

    override fun serialize(encoder: Encoder, value: CustomState) {
        val serialDesc = descriptor
        val composite = encoder.beginStructure(serialDesc)
        composite.encodeSerializableElement(serialDesc, 0, CustomStatePredicateSerializer, value.predicate)
        composite.endStructure(serialDesc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

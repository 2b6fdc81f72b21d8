/*
 * Converts Progression to and from a structure with one required element, predicate, encoded by
 * ProgressionPredicateSerializer. serialize always writes predicate. deserialize reads element
 * indices until done, records in seen0 whether predicate appeared, and throws if it did not before
 * building the Progression.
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

object ProgressionSerializer : GeneratedSerializer<Progression> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("Progression", this, 1).apply {
        addElement("predicate", false)
    }

    override fun serialize(encoder: Encoder, value: Progression) {
        val output = encoder.beginStructure(descriptor)
        // No default check comes before this write because the descriptor marks predicate required
        // with false.
        output.encodeSerializableElement(descriptor, 0, ProgressionPredicateSerializer, value.predicate)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Progression {
        var seen0 = 0
        var predicate: ProgressionPredicate? = null
        val input = decoder.beginStructure(descriptor)
        var readNext: Boolean
        // Each pass clears readNext, and only a decoded predicate sets it again, so DECODE_DONE
        // stops the loop. A repeated predicate key overwrites the earlier value.
        do {
            val index = input.decodeElementIndex(descriptor)
            readNext = false
            when (index) {
                CompositeDecoder.DECODE_DONE -> {} // end of structure
                0 -> {
                    predicate =
                        input.decodeSerializableElement(descriptor, 0, ProgressionPredicateSerializer, predicate) as ProgressionPredicate?
                    seen0 = seen0 or 0x1
                    readNext = true
                }
                else -> throw UnknownFieldException(index)
            }
        } while (readNext)
        input.endStructure(descriptor)
        // With no predicate in the input, seen0 is 0, so (0 and 1) is 0, not 1, and the call
        // throws for predicate. With predicate present, seen0 is 1 and the check passes.
        if (1 != (seen0 and 1)) throwMissingFieldException(seen0, 1, descriptor)
        return Progression(predicate!!)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ProgressionPredicateSerializer)
    }
}

/*
 * Encodes and decodes StaticString as a structure named "StaticString" that holds one required
 * element, predicate, handled by StaticStringPredicateSerializer. Decoding reads element indices
 * until DECODE_DONE and casts the collected predicate when building the result. Encoding writes
 * predicate at index 0 and closes the structure. The descriptor, childSerializers and both
 * directions must agree on that single index.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object StaticStringSerializer :
    GeneratedSerializer<StaticString> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "StaticString",
            this,
            1
        ).apply {
            addElement("predicate", isOptional = false)
        }

    /**
     * Position 0 holds the serializer for predicate, the same object that deserialize and
     * serialize use.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StaticStringPredicateSerializer
        )
    }

    override fun deserialize(
        decoder: Decoder
    ): StaticString {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var readNext = true
        // predicate stays null until index 0 is decoded.
        var predicate: Any? = null
        while (readNext) {
            val index = input.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> readNext = false
                // The previous value of predicate is handed back, so a duplicate predicate key lets
                // the decoder merge or replace it.
                0 -> predicate = input.decodeSerializableElement(
                    serialDesc,
                    0,
                    StaticStringPredicateSerializer,
                    predicate
                )
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed before StaticString is built, so the decoder has consumed
        // everything up to its end.
        input.endStructure(serialDesc)
        return StaticString(
            predicate as StaticStringPredicate
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: StaticString
    ) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        val predicateSerializer = StaticStringPredicateSerializer
        val predicate = value.predicate
        with(output) {
            // predicate is written unconditionally, since the descriptor marks it required.
            encodeSerializableElement(serialDesc, 0, predicateSerializer, predicate)
        }
        output.endStructure(serialDesc)
    }

    /**
     * StaticString has no type parameters, so no serializers are returned.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

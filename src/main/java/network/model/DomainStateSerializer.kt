/*
 * Reads and writes DomainState as a one-element structure whose only field, "predicate", is
 * handled by LayoutSchemaDomainStatePredicateSerializer. Decoding loops over field indices until
 * DECODE_DONE and keeps the last predicate read. It checks for the predicate only after
 * endStructure, so the structure is fully consumed first. Encoding always writes the predicate.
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

public object DomainStateSerializer : GeneratedSerializer<DomainState> {
    /**
     * The serial name is the bare "DomainState" rather than a fully qualified name, and this
     * string is what formats that record type names will see.
     */
    override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor("DomainState",
        this, 1) {
        init {
            addElement("predicate", false)
        }
    }

    /**
     * The single entry matches element 0, "predicate".
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( LayoutSchemaDomainStatePredicateSerializer )

    override fun deserialize(decoder: Decoder): DomainState {
        var input = decoder.beginStructure(descriptor)
        var predicate: LayoutSchemaDomainStatePredicate? = null

        loop@ while (true) {
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> predicate = input.decodeSerializableElement(
                    descriptor, 0, LayoutSchemaDomainStatePredicateSerializer,  predicate)

                else -> throw UnknownFieldException(i)
            }
        }

        input.endStructure(descriptor)
        // A missing "predicate" is reported as a missing-field serialization error.
        if (predicate == null) throwMissingFieldException(0, 1, descriptor)
        // The check above passes seen mask 0 against required mask 1, which marks element 0,
        // "predicate", as the missing one; once past it, predicate is non-null and the !! cannot
        // throw.
        return DomainState(predicate!!)
    }
    override fun serialize(encoder: Encoder, value: DomainState) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(
            descriptor, 0, LayoutSchemaDomainStatePredicateSerializer,  value.predicate)

        output.endStructure(descriptor)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

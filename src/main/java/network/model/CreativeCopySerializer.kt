/*
 * Reads and writes CreativeCopy as a structure with one element, its predicate, and hands that
 * element to CreativeCopyPredicateSerializer. The descriptor fixes the serial name and puts the
 * element at index 0. deserialize loops over the element indexes the decoder reports and records
 * each one it reads in a bitmask. It builds the object only once the predicate bit is set.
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for CreativeCopy, whose only element is the required predicate.
 */
object CreativeCopySerializer : GeneratedSerializer<CreativeCopy> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("CreativeCopy", this, 1).apply {
            addElement("predicate", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(CreativeCopyPredicateSerializer)

    override fun deserialize(decoder: Decoder): CreativeCopy = decoder.decodeStructure(descriptor) {
        var seen = 0
        var predicate: CreativeCopyPredicate? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // The value read so far is passed as previousValue, and bit 0 is set only after
                // the decode returns.
                0 -> { predicate = decodeSerializableElement(descriptor, 0, CreativeCopyPredicateSerializer, predicate); seen = seen or 1 }
                else -> throw UnknownFieldException(index)
            }
        }
        // If predicate never arrives, seen stays 0, and 0 and 1 is 0, not 1.
        // throwMissingFieldException then names the element from the descriptor.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, descriptor)
        CreativeCopy(predicate!!)
    }

    override fun serialize(encoder: Encoder, value: CreativeCopy) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, CreativeCopyPredicateSerializer, value.predicate)
    }
}

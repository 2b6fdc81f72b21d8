/*
 * Reads and writes StaticBoolean as a structure with one required element, predicate, delegated to
 * StaticBooleanPredicateSerializer. Its descriptor is registered under the plain name
 * StaticBoolean. Decoding loops over element indices until DECODE_DONE and then builds the value
 * from the predicate it read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object StaticBooleanSerializer : GeneratedSerializer<StaticBoolean> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("StaticBoolean", this, 1).apply {
            // false marks predicate as required in the descriptor.
            addElement("predicate", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StaticBooleanPredicateSerializer
    )

    override fun deserialize(decoder: Decoder): StaticBoolean {
        val input = decoder.beginStructure(descriptor)
        var index = 0
        var done = false
        var predicate: StaticBooleanPredicate? = null
        
        while (!done) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                0 -> {
                    // The previous value passed is null the first time, and a repeated key is
                    // decoded with the earlier predicate passed in.
                    predicate = input.decodeSerializableElement(descriptor, 0, StaticBooleanPredicateSerializer, predicate)
                    index = index or 1
                }
                CompositeDecoder.DECODE_DONE -> done = true
                else -> throw UnknownFieldException(idx)
            }
        }

        input.endStructure(descriptor)
        // No missing-field check runs here: if predicate never appeared, the !! throws
        // NullPointerException.
        return StaticBoolean(predicate =predicate!!)
    }

    override fun serialize(encoder: Encoder, value: StaticBoolean) {
        val output = encoder.beginStructure(descriptor)
        // predicate is always written because the element is not optional.
        output.encodeSerializableElement(descriptor, 0, StaticBooleanPredicateSerializer, value.predicate)
        output.endStructure(descriptor)
    }
    
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

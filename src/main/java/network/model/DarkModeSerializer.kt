/*
 * Reads and writes DarkMode as a structure with one required element, predicate, which is
 * delegated to DarkModePredicateSerializer. The descriptor names the element at index 0.
 * deserialize loops over element indices until DECODE_DONE, and serialize writes the single
 * element between beginStructure and endStructure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.*
import kotlinx.serialization.descriptors.*
import kotlinx.serialization.encoding.*
import kotlinx.serialization.internal.*

object DarkModeSerializer : GeneratedSerializer<DarkMode> {
    override val descriptor: SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("DarkMode", this, 1).apply {
        addElement("predicate", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(DarkModePredicateSerializer)

    override fun deserialize(decoder: Decoder): DarkMode {
        var localDescriptor = descriptor
        val composite = decoder.beginStructure(localDescriptor)
        var index = 0
        var predicate: DarkModePredicate? = null
        var isDone = false
        while (!isDone) {
            // decodeElementIndex yields 0 for predicate and DECODE_DONE at the end of the
            // structure; any other value reaches the throwing branch.
            index = composite.decodeElementIndex(localDescriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> isDone = true
                0 -> predicate = composite.decodeSerializableElement(localDescriptor, 0, DarkModePredicateSerializer, predicate)
                else -> throw  UnknownFieldException(index)
            }
        }
        composite.endStructure(localDescriptor)
        // If predicate is absent from the input, the variable stays null, so the !! throws
        // NullPointerException.
        return DarkMode(predicate!!)
    }


    override fun serialize(encoder: Encoder, `value`: DarkMode) {
        val localDescriptor = descriptor
        val output = encoder.beginStructure(localDescriptor)
        output.encodeSerializableElement(localDescriptor, 0, DarkModePredicateSerializer, `value`.predicate)
        output.endStructure(localDescriptor)
    }
}

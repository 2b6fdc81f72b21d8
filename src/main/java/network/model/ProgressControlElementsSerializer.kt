/*
 * Reads and writes ProgressControlElements as a structure with one required element, own, which is
 * a list of BasicStateStylingBlock values styled by ProgressControlStyleSerializer. deserialize
 * loops over element indices until DECODE_DONE, closes the structure and then rejects input that
 * lacked own. serialize writes the list unconditionally between beginStructure and endStructure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.*
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.*
import kotlinx.serialization.encoding.*
import kotlinx.serialization.internal.*

object ProgressControlElementsSerializer : GeneratedSerializer<ProgressControlElements> {
    override val descriptor: SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.raltetia.network.model.ProgressControlElements", this, 1).apply {
        // false makes own required, so an absent key fails at the check below.
        addElement("own", false)
    }

    // The same list serializer is built again in deserialize and serialize, and all three must
    // name the same element type.
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ListSerializer(BasicStateStylingBlock.Companion.serializer(ProgressControlStyleSerializer)))

    override fun deserialize(decoder: Decoder): ProgressControlElements {
        var localDescriptor = descriptor
        val composite = decoder.beginStructure(localDescriptor)
        var index = 0
        var own: List<BasicStateStylingBlock<ProgressControlStyle>>? = null
        var isDone = false
        while (!isDone) {
            index = composite.decodeElementIndex(localDescriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> isDone = true
                // Each occurrence of index 0 reassigns own, keeping the last list decoded. An
                // empty list is still non-null and passes the check below.
                0 -> own = composite.decodeSerializableElement(localDescriptor, 0, ListSerializer(BasicStateStylingBlock.Companion.serializer(ProgressControlStyleSerializer)), own)
                else -> throw  UnknownFieldException(index)
            }
        }
        composite.endStructure(localDescriptor)
        // Throws MissingFieldException when own never appeared in the input.
        if (own == null) throw MissingFieldException("own", localDescriptor.serialName)
        return ProgressControlElements(own)
    }


    override fun serialize(encoder: Encoder, `value`: ProgressControlElements) {
        val localDescriptor = descriptor
        val output = encoder.beginStructure(localDescriptor)
        // There is no shouldEncodeElementDefault check because own is required, so it is written
        // even when the list is empty.
        output.encodeSerializableElement(localDescriptor, 0, ListSerializer(BasicStateStylingBlock.Companion.serializer(ProgressControlStyleSerializer)), `value`.own)
        output.endStructure(localDescriptor)
    }
}

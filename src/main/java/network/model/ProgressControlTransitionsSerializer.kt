@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * One optional element, own, of type ProgressControlStyle.
 */
object ProgressControlTransitionsSerializer : GeneratedSerializer<ProgressControlTransitions> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.ProgressControlTransitions", this, 1)
            .apply {
                addElement("own", true)
            }

    override fun serialize(encoder: Encoder, value: ProgressControlTransitions) {
        val output = encoder.beginStructure(descriptor)
        // A null own is omitted unless the format encodes defaults, so null and missing are the
        // same after a round trip.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.own != null) {
            output.encodeNullableSerializableElement(descriptor, 0, ProgressControlStyleSerializer, value.own)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ProgressControlTransitions {
        var seen0 = 0
        var local0: ProgressControlStyle? = null
        val input = decoder.beginStructure(descriptor)
        var input_loop1_loopBody: Boolean
        do {
            // -1 ends the loop. Index 0 decodes own, with the prior value passed back on a
            // repeated key, and anything else throws.
            val input_loop1_index = input.decodeElementIndex(descriptor)
            input_loop1_loopBody = false
            when (input_loop1_index) {
                CompositeDecoder.DECODE_DONE -> {} // end of structure
                0 -> {
                    local0 =
                        input.decodeNullableSerializableElement(descriptor, 0, ProgressControlStyleSerializer, local0) as ProgressControlStyle?
                    seen0 = seen0 or 0x1
                    input_loop1_loopBody = true
                }
                else -> throw UnknownFieldException(input_loop1_index)
            }
        } while (input_loop1_loopBody)
        input.endStructure(descriptor)
        // Bit 0x1 of seen0 records that own was present, whether or not its value was null.
        return ProgressControlTransitions(local0)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ProgressControlStyleSerializer.nullable)
    }
}

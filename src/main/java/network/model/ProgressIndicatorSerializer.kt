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

/**
 * Writes the base layout properties first, then node as element 0, using a ProgressIndicatorModel
 * serializer bound to AnimationSerializer.
 */
object ProgressIndicatorSerializer : GeneratedSerializer<ProgressIndicator> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ProgressIndicator", this, 1).apply {
        // node is required, so it is always written and never skipped as a default.
        addElement("node", false)
    }

    override fun serialize(encoder: Encoder, value: ProgressIndicator) {
        val output = encoder.beginStructure(descriptor)
        // A new serializer is built on each call. serialize, deserialize and childSerializers must
        // all bind the same type argument, or the written and read shapes diverge.
        val nodeSerial0 =
            ProgressIndicatorModel.serializer(AnimationSerializer.serializer())
        output.encodeSerializableElement(descriptor, 0, nodeSerial0, value.node)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ProgressIndicator {
        var seen0 = 0
        var local0: ProgressIndicatorModel<AnimationSerializer>? = null
        val input = decoder.beginStructure(descriptor)
        var input_loop1_loopBody: Boolean
        do {
            val input_loop1_index = input.decodeElementIndex(descriptor)
            input_loop1_loopBody = false
            when (input_loop1_index) {
                CompositeDecoder.DECODE_DONE -> {} // end of structure
                0 -> {
                    local0 = input.decodeSerializableElement(
                        descriptor,
                        0,
                        ProgressIndicatorModel.serializer(AnimationSerializer.serializer()),
                        local0
                    ) as ProgressIndicatorModel?
                    seen0 = seen0 or 0x1
                    input_loop1_loopBody = true
                }
                else -> throw UnknownFieldException(input_loop1_index)
            }
        } while (input_loop1_loopBody)
        input.endStructure(descriptor)
        if (1 != (seen0 and 1)) throwMissingFieldException(seen0, 1, descriptor)
        return ProgressIndicator(local0!!)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ProgressIndicatorModel.serializer(AnimationSerializer.serializer()))
    }
}

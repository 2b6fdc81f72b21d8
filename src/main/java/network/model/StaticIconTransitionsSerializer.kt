/*
 * Converts StaticIconTransitions to and from a structure with one optional, nullable element, own,
 * which holds a StaticIconStyles. Decoding accepts input without own and then builds the result
 * with null. Encoding skips a null own unless the format asks for default values. This means an
 * absent own and an explicit null decode to the same object. The descriptor's optional flag, the
 * nullable child serializer and both methods all refer to index 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object StaticIconTransitionsSerializer : GeneratedSerializer<StaticIconTransitions> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.StaticIconTransitions", this, 1).apply {
            // Passing true makes own optional, so empty input decodes without error.
            addElement("own", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StaticIconStyles.serializer().nullable)

    override fun deserialize(decoder: Decoder): StaticIconTransitions {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var own: StaticIconStyles? = null
        var decoding = true
        // bit mask of the elements that were present in the input
        var seen = 0
        while (decoding) {
            when (val index = input.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    // Decodes an explicit null or a StaticIconStyles through the serializer the
                    // companion object returns; a repeated key receives the earlier value.
                    own = input.decodeNullableSerializableElement(desc, 0, StaticIconStyles.serializer(), own)
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        return StaticIconTransitions(own)
    }

    override fun serialize(encoder: Encoder, value: StaticIconTransitions) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // Example: own null with defaults off writes nothing for index 0, while a non-null own is
        // always written.
        if (output.shouldEncodeElementDefault(desc, 0) || value.own != null) {
            output.encodeNullableSerializableElement(desc, 0, StaticIconStyles.serializer(), value.own)
        }
        output.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

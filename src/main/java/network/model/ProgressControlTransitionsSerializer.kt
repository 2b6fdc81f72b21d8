/*
 * Converts ProgressControlTransitions to and from a structure holding one optional, nullable
 * element, own, encoded with ProgressControlStyleSerializer. Writing skips a null own unless the
 * format asks for defaults. Reading accepts own as missing, null or present, and builds the
 * instance from whatever was last decoded for it.
 */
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

object ProgressControlTransitionsSerializer : GeneratedSerializer<ProgressControlTransitions> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.ProgressControlTransitions", this, 1)
            .apply {
                addElement("own", true)
            }

    override fun serialize(encoder: Encoder, value: ProgressControlTransitions) {
        val output = encoder.beginStructure(descriptor)
        // Either condition being true writes the element, so a non-null own is written under every
        // format configuration.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.own != null) {
            output.encodeNullableSerializableElement(descriptor, 0, ProgressControlStyleSerializer, value.own)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ProgressControlTransitions {
        var seen0 = 0
        var own: ProgressControlStyle? = null
        val input = decoder.beginStructure(descriptor)
        var readNext: Boolean
        // readNext starts each pass false and becomes true only after index 0 is decoded.
        // DECODE_DONE therefore exits the loop, and an unexpected index throws
        // UnknownFieldException.
        do {
            val index = input.decodeElementIndex(descriptor)
            readNext = false
            when (index) {
                CompositeDecoder.DECODE_DONE -> {} // end of structure
                0 -> {
                    own =
                        input.decodeNullableSerializableElement(descriptor, 0, ProgressControlStyleSerializer, own) as ProgressControlStyle?
                    seen0 = seen0 or 0x1
                    readNext = true
                }
                else -> throw UnknownFieldException(index)
            }
        } while (readNext)
        input.endStructure(descriptor)
        // A structure without own yields ProgressControlTransitions(null), the same result as an
        // explicit null.
        return ProgressControlTransitions(own)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    /**
     * The single entry matches index 0 and is nullable like own.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ProgressControlStyleSerializer.nullable)
    }
}

/*
 * Reads and writes a CreativeResponseTransitions as a structure with one optional field, own, at
 * index 0, holding a CreativeResponseStyles or null. deserialize starts own at null and loops over
 * the indexes the decoder reports until DECODE_DONE, then builds the object. Because own starts at
 * null, an absent key and an explicit null both give null. serialize writes own only when it is
 * set or when the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CreativeResponseTransitionsSerializer : GeneratedSerializer<CreativeResponseTransitions> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.CreativeResponseTransitions", this, 1).apply {
            addElement("own", isOptional = true)
        }

    /**
     * The descriptor reads element 0's descriptor from this array, so it must stay aligned with
     * the single addElement call.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            CreativeResponseStylesSerializer.nullable
        )

    override fun deserialize(decoder: Decoder): CreativeResponseTransitions =
        decoder.decodeStructure(descriptor) {
            var own: CreativeResponseStyles? = null

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // A repeated own key is decoded again, with the earlier result passed in as
                    // the previous value.
                    0 -> own = decodeNullableSerializableElement(descriptor, index, CreativeResponseStylesSerializer, own)
                    else -> throw UnknownFieldException(index)
                }
            }

            CreativeResponseTransitions(own)
        }

    override fun serialize(encoder: Encoder, value: CreativeResponseTransitions) {
        encoder.encodeStructure(descriptor) {
            // With Json's default settings, a value whose own is null encodes as an empty object,
            // {}.
            if (shouldEncodeElementDefault(descriptor, 0) || value.own != null)
                encodeNullableSerializableElement(descriptor, 0, CreativeResponseStylesSerializer, value.own)
        }
    }
}

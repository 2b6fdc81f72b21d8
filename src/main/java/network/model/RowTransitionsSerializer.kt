/*
 * Reads and writes a RowTransitions as a structure whose only field, own at index 0, holds a
 * RowStyle or null. Decoding collects own from whatever indexes the decoder reports until
 * DECODE_DONE and then calls the constructor, so a missing key leaves own null. Encoding skips own
 * when it is null, unless the format requests default values.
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

object RowTransitionsSerializer : GeneratedSerializer<RowTransitions> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.RowTransitions", this, 1).apply {
            addElement("own", isOptional = true)
        }

    /**
     * The descriptor gets the descriptor for own from this array, so the entry must match index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            RowStyleSerializer.nullable
        )

    override fun deserialize(decoder: Decoder): RowTransitions =
        decoder.decodeStructure(descriptor) {
            var own: RowStyle? = null

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // An index other than 0 or DECODE_DONE falls to the else branch and throws
                    // UnknownFieldException.
                    0 -> own = decodeNullableSerializableElement(descriptor, index, RowStyleSerializer, own)
                    else -> throw UnknownFieldException(index)
                }
            }

            RowTransitions(own)
        }

    override fun serialize(encoder: Encoder, value: RowTransitions) {
        encoder.encodeStructure(descriptor) {
            // Example with Json's default settings: RowTransitions(null) encodes as {}, and a set
            // own encodes under the key own.
            if (shouldEncodeElementDefault(descriptor, 0) || value.own != null)
                encodeNullableSerializableElement(descriptor, 0, RowStyleSerializer, value.own)
        }
    }
}

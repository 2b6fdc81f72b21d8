/*
 * Serializes StatelessStylingBlock for any value type by wrapping one required element, default,
 * whose serializer is passed in as typeSerial0. Decoding loops over the input and records in a
 * bitmask whether default was seen, throwing a missing-field error when it was not. Encoding
 * always writes the element.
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

internal class StatelessStylingBlockSerializer<T0 : Any>(
    private val typeSerial0: KSerializer<T0>,
) : GeneratedSerializer<StatelessStylingBlock<T0>> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.StatelessStylingBlock", this, 1).apply {
        addElement("default", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial0)

    override fun deserialize(decoder: Decoder): StatelessStylingBlock<T0> = decoder.decodeStructure(descriptor) {
        var seenMask = 0
        // Starts as null only as a placeholder; the mask check below makes sure it was set before
        // the cast.
        var localDefault: T0? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    localDefault = decodeSerializableElement(descriptor, index, typeSerial0, localDefault)
                    seenMask = seenMask or (1 shl index)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Bit 0 marks default. If the mask lacks it, as with mask 0 for an empty object, decoding
        // fails before the unchecked cast.
        if (1 != (1 and seenMask)) throwMissingFieldException(seenMask, 1, descriptor)
        StatelessStylingBlock(
            default = localDefault as T0,
        )
    }

    override fun serialize(encoder: Encoder, value: StatelessStylingBlock<T0>) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, typeSerial0, value.default)
    }

    /**
     * Exposes typeSerial0 as the type-argument serializer, the same one used for the element.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial0)
}

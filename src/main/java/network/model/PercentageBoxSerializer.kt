/*
 * Encodes and decodes PercentageBox as a structure with one Float element, value. Decoding reads
 * element indices until DECODE_DONE and records each element it reads in the bit mask seen. If
 * value never appeared, it fails with a missing-field error. Encoding always writes value. The
 * file-level suppressions let this object reach the library's internal descriptor class and its
 * missing-field helper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for PercentageBox, a peek-through size given as a percentage; value is required.
 */
object PercentageBoxSerializer : GeneratedSerializer<PercentageBox> {
    /**
     * The serial name is "Percentage" and there is a single element. Passing false marks value as
     * not optional, so a format treats it as required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("Percentage", this, 1).apply {
            addElement("value", false)
        }

    /**
     * Lists the element serializers in descriptor index order; index 0 is the Float used for
     * value.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Float.serializer())

    override fun deserialize(decoder: Decoder): PercentageBox = decoder.decodeStructure(descriptor) {
        var seen = 0
        var value: Float? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // Bit 1 records that index 0 was read. The previous value is passed in, so a
                // repeated key is decoded over the earlier one.
                0 -> { value = decodeSerializableElement(descriptor, 0, Float.serializer(), value); seen = seen or 1 }
                else -> throw UnknownFieldException(index)
            }
        }
        // For an empty object, seen is 0 and 1 != 0, so this throws before the non-null assertion
        // below is reached.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, descriptor)
        PercentageBox(seen, value!!)
    }

    override fun serialize(encoder: Encoder, value: PercentageBox) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, Float.serializer(), value.value)
    }
}

/*
 * Maps FitSize to a one-field structure named "fit", whose element "value" carries a ScaleMode.
 * The deserializer scans field indices until DECODE_DONE and then builds FitSize from the decoded
 * mode. The serializer writes the mode back from the fitMode property. Because the wire name and
 * the property name differ, renaming either one means keeping serialize, deserialize and the
 * descriptor in step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object FitSizeSerializer : GeneratedSerializer<FitSize> {
    override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor("fit",
        this, 1) {
        init {
            // The element is required; it is read into a local named value and written from
            // value.fitMode.
            addElement("value", false)
        }
    }

    /**
     * The ScaleMode serializer sits at index 0, matching "value".
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( ScaleMode.Companion.serializer() )

    override fun deserialize(decoder: Decoder): FitSize {
        var input = decoder.beginStructure(descriptor)
        var value: ScaleMode? = null

        loop@ while (true) {
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> value = input.decodeSerializableElement(
                    descriptor, 0, ScaleMode.Companion.serializer(),  value)

                else -> throw UnknownFieldException(i)
            }
        }

        input.endStructure(descriptor)
        // If "value" never appeared, this throws MissingFieldException.
        return FitSize(1, value ?: throw MissingFieldException("value"))
    }
    override fun serialize(encoder: Encoder, value: FitSize) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(
            descriptor, 0, ScaleMode.Companion.serializer(),  value.fitMode)

        output.endStructure(descriptor)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

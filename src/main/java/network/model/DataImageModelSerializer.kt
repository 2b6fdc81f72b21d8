/*
 * Reads and writes DataImageModel<T> by hand through the kotlinx.serialization composite encoder
 * and decoder, with a descriptor of two elements: optional "styles" at index 0 and required
 * "imageKey" at index 1. The serializer for T is passed in and threaded into the
 * ConditionalStyleTransition serializer that types the nested styles, so one instance serves one
 * T. Decoding loops over element indices, records each field it reads in a bitmask, and rejects
 * input without imageKey. Encoding skips a null styles unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.UnknownFieldException

internal class DataImageModelSerializer<T : Any>(
    private val valueSerializer: KSerializer<T>,
) : GeneratedSerializer<DataImageModel<T>> {

    /**
     * Element order here fixes the indices that deserialize, serialize and childSerializers use;
     * the true flag marks styles as optional, and false makes imageKey required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.DataImageModel", this, 2).apply {
            addElement("styles", true)
            addElement("imageKey", false)
        }

    /**
     * Listed in descriptor index order; styles is wrapped in nullable because the field accepts
     * null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        LayoutStyle.serializer(
            DataImageElementsSerializer,
            ConditionalStyleTransition.serializer(DataImageTransitionsSerializer, valueSerializer),
        ).nullable,
        String.serializer(),
    )

    override fun deserialize(decoder: Decoder): DataImageModel<T> {
        val serialDesc = descriptor
        val compositeDecoder = decoder.beginStructure(serialDesc)
        var styles: Any? = null
        var imageKey: String? = null
        // Bit 0x1 marks styles as read and bit 0x2 marks imageKey as read; for input holding only
        // styles the mask ends at 0x1, fails the 0x2 test below and throws.
        var seenMask = 0
        // The loop runs while isDone is true and stops only when the decoder reports DECODE_DONE.
        var isDone = true

        while (isDone) {
            when (val element = compositeDecoder.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> isDone = false
                0 -> {
                    styles = compositeDecoder.decodeNullableSerializableElement(
                        serialDesc,
                        0,
                        LayoutStyle.serializer(
                            DataImageElementsSerializer,
                            ConditionalStyleTransition.serializer(DataImageTransitionsSerializer, valueSerializer),
                        ),
                        styles,
                    )
                    seenMask = seenMask or 0x1
                }

                1 -> {
                    imageKey = compositeDecoder.decodeStringElement(serialDesc, 1)
                    seenMask = seenMask or 0x2
                }

                else -> throw UnknownFieldException(element)
            }
        }
        compositeDecoder.endStructure(serialDesc)
        // "imageKey" is required
        if ((seenMask and 0x2) != 0x2) throwMissingFieldException(seenMask, 0x2, serialDesc)

        // The !! cannot fail: bit 0x2 is set only after imageKey is assigned, and the check above
        // demands it.
        return DataImageModel(
            styles = styles as LayoutStyle<DataImageElements, ConditionalStyleTransition<DataImageTransitions, T>>?,
            imageKey = imageKey!!,
        )
    }

    override fun serialize(encoder: Encoder, value: DataImageModel<T>) {
        val serialDesc = descriptor
        val compositeEncoder = encoder.beginStructure(serialDesc)

        // A null styles is left out unless the encoder wants defaults written, which matches the
        // null it decodes to when absent.
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 0) || value.styles != null) {
            compositeEncoder.encodeNullableSerializableElement(
                serialDesc,
                0,
                LayoutStyle.serializer(
                    DataImageElementsSerializer,
                    ConditionalStyleTransition.serializer(DataImageTransitionsSerializer, valueSerializer),
                ),
                value.styles,
            )
        }
        // imageKey is always written, since decoding demands it.
        compositeEncoder.encodeStringElement(serialDesc, 1, value.imageKey)
        compositeEncoder.endStructure(serialDesc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        arrayOf(valueSerializer)
}

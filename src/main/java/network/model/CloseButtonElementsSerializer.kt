/*
 * Serializes CloseButtonElements through kotlinx.serialization's internal GeneratedSerializer. Its
 * single element, own, is required. deserialize records each element it sees in a bitmask and
 * fails with MissingFieldException when own never arrived, and serialize always writes own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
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
 * Serializer for CloseButtonElements; own is required.
 */
object CloseButtonElementsSerializer : GeneratedSerializer<CloseButtonElements> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.CloseButtonElements", this, 1).apply {
            // False marks own as required, which the seen mask enforces when decoding.
            addElement("own", false)
        }

    /**
     * A list of state styling blocks, each typed with CloseButtonStyles. It is built once for both
     * directions.
     */
    private val ownSerializer: KSerializer<List<BasicStateStylingBlock<CloseButtonStyles>>> = ListSerializer(BasicStateStylingBlock.serializer(CloseButtonStylesSerializer))

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ownSerializer)

    override fun deserialize(decoder: Decoder): CloseButtonElements = decoder.decodeStructure(descriptor) {
        // Bit 0 is set once own has been decoded.
        var seen = 0
        var own: List<BasicStateStylingBlock<CloseButtonStyles>>? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { own = decodeSerializableElement(descriptor, 0, ownSerializer, own); seen = seen or 1 }
                else -> throw UnknownFieldException(index)
            }
        }
        // When bit 0 is missing, for example with input {}, this throws MissingFieldException for
        // own. Otherwise own was read before it is unwrapped.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, descriptor)
        CloseButtonElements(own!!)
    }

    override fun serialize(encoder: Encoder, value: CloseButtonElements) = encoder.encodeStructure(descriptor) {
        // Written unconditionally, because the element is required.
        encodeSerializableElement(descriptor, 0, ownSerializer, value.own)
    }
}

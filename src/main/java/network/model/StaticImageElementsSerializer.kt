/*
 * Reads and writes StaticImageElements as a single required element, own, which is a list of
 * BasicStateStylingBlock entries styled by StaticImageStyles. Decoding collects the list inside
 * decodeStructure, returns it from the block and then rejects a null result. Encoding writes the
 * list unconditionally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for [StaticImageElements].
 */
internal object StaticImageElementsSerializer : GeneratedSerializer<StaticImageElements> {
    /**
     * own is registered as non-optional, so input that lacks it cannot produce a
     * StaticImageElements.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.StaticImageElements", this, 1).apply {
        addElement("own", false)
    }

    /**
     * Must describe the same list type that deserialize and serialize build for index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            ListSerializer(BasicStateStylingBlock.serializer(StaticImageStylesSerializer))
        )
    }

    override fun deserialize(decoder: Decoder): StaticImageElements {
        return StaticImageElements(
            own = decoder.decodeStructure(descriptor) {
                // Stays null until index 0 is seen; an empty list in the input still counts as
                // present.
                var own: List<BasicStateStylingBlock<StaticImageStyles>>? = null

                loop@ while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        0 -> {
                            // A new ListSerializer is built on each call, so each decode allocates
                            // its own element serializers.
                            own = decodeSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = ListSerializer(BasicStateStylingBlock.serializer(StaticImageStylesSerializer)),
                                previousValue = own,
                            )
                        }
                        else -> {
                            // The loop stops at DECODE_DONE, and any other unexpected index raises
                            // UnknownFieldException.
                            if (i == CompositeDecoder.DECODE_DONE) break@loop
                            throw UnknownFieldException(i)
                        }
                    }
                }
                // The block's value becomes the result of decodeStructure. A null here means own
                // never appeared, and the elvis turns that into MissingFieldException.
                own
            } ?: throw MissingFieldException("own", descriptor.serialName),
        )
    }

    override fun serialize(encoder: Encoder, value: StaticImageElements) {
        val output = encoder.beginStructure(descriptor)
        // Written without a default check, because the element has no default.
        output.encodeSerializableElement(
            descriptor,
            0,
            ListSerializer(BasicStateStylingBlock.serializer(StaticImageStylesSerializer)),
            value.own,
        )
        output.endStructure(descriptor)
    }

}

/*
 * Converts StaticLinkElements to and from a kotlinx.serialization format as a structure with one
 * required element, "own". That element is a list of BasicStateStylingBlock entries typed by
 * StaticLinkStyles. The same list serializer, built from StaticLinkStylesSerializer, is used in
 * childSerializers, deserialize and serialize. deserialize tracks presence in a bitmask and throws
 * a missing-field error when "own" never appears.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object StaticLinkElementsSerializer : GeneratedSerializer<StaticLinkElements> {
    /**
     * The flag false makes "own" required, so there is no fallback value for it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.StaticLinkElements", this, 1)
        .apply {
            addElement("own", false)
        }

    /**
     * The element serializer is a list serializer wrapping the generic block serializer, which is
     * parameterised by StaticLinkStylesSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ListSerializer(
            BasicStateStylingBlock.serializer(
                StaticLinkStylesSerializer
            )
        )
    )

    override fun deserialize(decoder: Decoder): StaticLinkElements {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var own: List<BasicStateStylingBlock<StaticLinkStyles>>? = null
        // This is a bitmask of decoded elements, where bit 0 stands for "own".
        var seen = 0
        var index: Int
        while (composite.decodeElementIndex(descriptor).also { index = it } != -1) {
            when (index) {
                0 -> {
                    // An empty list still counts as present and sets bit 0. Only a missing key
                    // triggers the error below.
                    own = composite.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 0,
                        deserializer = ListSerializer(
                            BasicStateStylingBlock.serializer(
                                StaticLinkStylesSerializer
                            )
                        ),
                        previousValue = own
                    )
                    seen = seen or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // "own" is required
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        // own!! holds here, because bit 0 is set only after a non-null list has been assigned.
        return StaticLinkElements(own!!)
    }

    override fun serialize(encoder: Encoder, value: StaticLinkElements) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // The list is always written, empty or not, with no default check.
        composite.encodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            serializer = ListSerializer(
                BasicStateStylingBlock.serializer(
                    StaticLinkStylesSerializer
                )
            ),
            value = value.own
        )
        composite.endStructure(descriptor)
    }
}

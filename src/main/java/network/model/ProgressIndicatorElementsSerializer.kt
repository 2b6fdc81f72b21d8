/*
 * Reads and writes ProgressIndicatorElements as a four-element structure. The own and indicator
 * lists are required; activeIndicator and seenIndicator are optional and nullable. Both list
 * serializers are built once as fields and reused by childSerializers, deserialize and serialize.
 * The one indicator serializer serves all three indicator elements. Decoding tracks the required
 * elements in a bit mask (own = 1, indicator = 2) and throws if either is missing. Encoding leaves
 * out a null optional list unless the format asks for defaults to be written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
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
 * Serializer for ProgressIndicatorElements; own and indicator are required.
 */
object ProgressIndicatorElementsSerializer : GeneratedSerializer<ProgressIndicatorElements> {
    /**
     * This element order fixes the indices 0 to 3 that every other member uses. Passing true marks
     * the last two elements as optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.ProgressIndicatorElements", this, 4).apply {
            addElement("own", false)
            addElement("indicator", false)
            addElement("activeIndicator", true)
            addElement("seenIndicator", true)
        }

    /**
     * Each entry of own is a BasicStateStylingBlock whose styles go through
     * ProgressIndicatorStylesSerializer.
     */
    private val ownSerializer: KSerializer<List<BasicStateStylingBlock<ProgressIndicatorStyles>>> = ListSerializer(BasicStateStylingBlock.serializer(ProgressIndicatorStylesSerializer))
    private val indicatorSerializer: KSerializer<List<BasicStateStylingBlock<IndicatorStyles>>> = ListSerializer(BasicStateStylingBlock.serializer(IndicatorStylesSerializer))

    /**
     * The two optional elements get nullable wrappers, so their descriptors report that null is
     * allowed.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ownSerializer, indicatorSerializer, indicatorSerializer.nullable, indicatorSerializer.nullable)

    override fun deserialize(decoder: Decoder): ProgressIndicatorElements = decoder.decodeStructure(descriptor) {
        var seen = 0
        var own: List<BasicStateStylingBlock<ProgressIndicatorStyles>>? = null
        var indicator: List<BasicStateStylingBlock<IndicatorStyles>>? = null
        var activeIndicator: List<BasicStateStylingBlock<IndicatorStyles>>? = null
        var seenIndicator: List<BasicStateStylingBlock<IndicatorStyles>>? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // Each flag is 1 shl index. The optional elements at indices 2 and 3 set no bit,
                // so only bits 1 and 2 are ever checked.
                0 -> { own = decodeSerializableElement(descriptor, 0, ownSerializer, own); seen = seen or 1 }
                1 -> { indicator = decodeSerializableElement(descriptor, 1, indicatorSerializer, indicator); seen = seen or 2 }
                2 -> activeIndicator = decodeNullableSerializableElement(descriptor, 2, indicatorSerializer, activeIndicator)
                3 -> seenIndicator = decodeNullableSerializableElement(descriptor, 3, indicatorSerializer, seenIndicator)
                else -> throw UnknownFieldException(index)
            }
        }
        // For example, input with only own gives seen = 1, and 1 and 3 = 1, which is not 3, so
        // this throws for the missing indicator.
        if (3 != (seen and 3)) throwMissingFieldException(seen, 3, descriptor)
        // Optional lists that were absent stay null here.
        ProgressIndicatorElements(own!!, indicator!!, activeIndicator, seenIndicator)
    }

    override fun serialize(encoder: Encoder, value: ProgressIndicatorElements) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, ownSerializer, value.own)
        encodeSerializableElement(descriptor, 1, indicatorSerializer, value.indicator)
        // A null activeIndicator is skipped unless the format encodes defaults, so it is written
        // as absent and decodes back to null.
        if (shouldEncodeElementDefault(descriptor, 2) || value.activeIndicator != null) encodeNullableSerializableElement(descriptor, 2, indicatorSerializer, value.activeIndicator)
        if (shouldEncodeElementDefault(descriptor, 3) || value.seenIndicator != null) encodeNullableSerializableElement(descriptor, 3, indicatorSerializer, value.seenIndicator)
    }
}

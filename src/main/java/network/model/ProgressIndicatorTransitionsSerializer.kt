/*
 * Reads and writes ProgressIndicatorTransitions as four optional, nullable elements. The element
 * own uses ProgressIndicatorStylesSerializer, and indicator, activeIndicator and seenIndicator
 * each use IndicatorStylesSerializer. Deserialize starts every field at null and fills only those
 * whose index the decoder reports, so any subset of the four keys, including none, yields an
 * object. Serialize writes an element only when it is non-null or when the encoder asks for
 * defaults to be written. The descriptor built in init fixes indices 0 to 3, and childSerializers,
 * deserialize and serialize must keep that same order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ProgressIndicatorTransitionsSerializer : GeneratedSerializer<ProgressIndicatorTransitions> {
    public override val descriptor: SerialDescriptor
    /**
     * Positions here match the descriptor: 0 is own, 1 is indicator, 2 is activeIndicator and 3 is
     * seenIndicator.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(ProgressIndicatorStylesSerializer.nullable, IndicatorStylesSerializer.nullable, IndicatorStylesSerializer.nullable, IndicatorStylesSerializer.nullable)
    public override fun deserialize(decoder: Decoder): ProgressIndicatorTransitions {
        var own: ProgressIndicatorStyles? = null
        var indicator: IndicatorStyles? = null
        var activeIndicator: IndicatorStyles? = null
        var seenIndicator: IndicatorStyles? = null
        // Each decoded element sets one bit, 1, 2, 4 or 8 by index. For input holding only
        // indicator and seenIndicator, the mask ends at 2 or 8 = 10. All four elements are
        // optional, so no missing-field check follows.
        var seenMask: Int = 0
        @Suppress("NAME_SHADOWING") val descriptor = descriptor
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            val idx = dec.decodeElementIndex(descriptor)
            when {
                (idx == CompositeDecoder.DECODE_DONE) -> break@loop
                (idx == 0) -> {
                    // An explicit null in the input decodes to null, the same result as leaving
                    // the key out.
                    own = dec.decodeNullableSerializableElement(descriptor, 0, ProgressIndicatorStylesSerializer, own)
                    seenMask = (seenMask or 1)
                }
                (idx == 1) -> {
                    indicator = dec.decodeNullableSerializableElement(descriptor, 1, IndicatorStylesSerializer, indicator)
                    seenMask = (seenMask or 2)
                }
                (idx == 2) -> {
                    activeIndicator = dec.decodeNullableSerializableElement(descriptor, 2, IndicatorStylesSerializer, activeIndicator)
                    seenMask = (seenMask or 4)
                }
                (idx == 3) -> {
                    seenIndicator = dec.decodeNullableSerializableElement(descriptor, 3, IndicatorStylesSerializer, seenIndicator)
                    seenMask = (seenMask or 8)
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        return ProgressIndicatorTransitions(own, indicator, activeIndicator, seenIndicator)
    }

    public override fun serialize(encoder: Encoder, value: ProgressIndicatorTransitions) {
        val self: ProgressIndicatorTransitions = value
        @Suppress("NAME_SHADOWING") val descriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // When defaults are not requested, a null own is skipped entirely, so the output has no
        // own key rather than an explicit null.
        if ((output.shouldEncodeElementDefault(descriptor, 0) || (self.own != null))) {
            output.encodeNullableSerializableElement(descriptor, 0, ProgressIndicatorStylesSerializer, self.own)
        }
        if ((output.shouldEncodeElementDefault(descriptor, 1) || (self.indicator != null))) {
            output.encodeNullableSerializableElement(descriptor, 1, IndicatorStylesSerializer, self.indicator)
        }
        if ((output.shouldEncodeElementDefault(descriptor, 2) || (self.activeIndicator != null))) {
            output.encodeNullableSerializableElement(descriptor, 2, IndicatorStylesSerializer, self.activeIndicator)
        }
        if ((output.shouldEncodeElementDefault(descriptor, 3) || (self.seenIndicator != null))) {
            output.encodeNullableSerializableElement(descriptor, 3, IndicatorStylesSerializer, self.seenIndicator)
        }
        output.endStructure(descriptor)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
    init {
        val serialDesc = PluginGeneratedSerialDescriptor("com.raltetia.network.model.ProgressIndicatorTransitions", this, 4)
        // The true flag marks each element optional, which lets the decoder accept input that
        // lacks it.
        serialDesc.addElement("own", true)
        serialDesc.addElement("indicator", true)
        serialDesc.addElement("activeIndicator", true)
        serialDesc.addElement("seenIndicator", true)
        descriptor = serialDesc
    }
}

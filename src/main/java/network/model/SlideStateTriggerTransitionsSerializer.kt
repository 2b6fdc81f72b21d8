/*
 * Reads and writes SlideStateTriggerTransitions, made of four optional nullable style groups: own,
 * thumb, label and fill at indices 0 to 3. Each index pairs with its own serializer in
 * childSerializers, deserialize and serialize, so the order set in init must stay the same across
 * all three. deserialize leaves any element it does not find in input as null and never reports a
 * missing field. serialize writes an element only when it is non-null or the encoder asks for
 * defaults, so null values stay null after encoding and decoding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SlideStateTriggerTransitionsSerializer : GeneratedSerializer<SlideStateTriggerTransitions> {
    override val descriptor: SerialDescriptor

    init {
        val serialClassDesc = PluginGeneratedSerialDescriptor(
            "com.raltetia.network.model.SlideStateTriggerTransitions",
            this,
            4
        )
        // All four pass true, so every element is optional and any subset of them is valid input,
        // including none.
        serialClassDesc.addElement("own", true)
        serialClassDesc.addElement("thumb", true)
        serialClassDesc.addElement("label", true)
        serialClassDesc.addElement("fill", true)
        descriptor = serialClassDesc
    }

    /**
     * Empty because the class has no type parameters.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * Each entry is made nullable because the matching field can hold null.
     */
    public override fun childSerializers(): Array<KSerializer<out Any?>> {
        return arrayOf(
            SlideStateTriggerOwnStylesSerializer.nullable,
            SlideStateTriggerThumbStylesSerializer.nullable,
            SlideStateTriggerLabelStylesSerializer.nullable,
            SlideStateTriggerFillStylesSerializer.nullable
        )
    }

    public override fun deserialize(decoder: Decoder): SlideStateTriggerTransitions {
        val serialDesc = this.descriptor
        // The locals start as null, and that value is returned for any element the input never
        // mentions.
        var own: SlideStateTriggerOwnStyles? = null
        var bitMask0 = 0
        var thumb: SlideStateTriggerThumbStyles? = null
        var label: SlideStateTriggerLabelStyles? = null
        var fill: SlideStateTriggerFillStyles? = null
        val input = decoder.beginStructure(serialDesc)
        loop@ while (true) {
            val index = input.decodeElementIndex(serialDesc)
            if (index == CompositeDecoder.DECODE_DONE) {
                break@loop
            } else {
                if (index == 0) {
                    // decodeNullableSerializableElement also accepts an explicit null in input,
                    // such as a JSON null for own, and stores it as null.
                    own = input.decodeNullableSerializableElement(
                        serialDesc,
                        0,
                        SlideStateTriggerOwnStylesSerializer,
                        own
                    )
                    // Bit values are 1, 2, 4 and 8 for own, thumb, label and fill; for input with
                    // only thumb and fill, the mask ends as 10.
                    bitMask0 = bitMask0 or 1
                    continue@loop
                } else {
                    if (index == 1) {
                        thumb = input.decodeNullableSerializableElement(
                            serialDesc,
                            1,
                            SlideStateTriggerThumbStylesSerializer,
                            thumb
                        )
                        bitMask0 = bitMask0 or 2
                        continue@loop
                    } else {
                        if (index == 2) {
                            label = input.decodeNullableSerializableElement(
                                serialDesc,
                                2,
                                SlideStateTriggerLabelStylesSerializer,
                                label
                            )
                            bitMask0 = bitMask0 or 4
                            continue@loop
                        } else {
                            if (index == 3) {
                                fill = input.decodeNullableSerializableElement(
                                    serialDesc,
                                    3,
                                    SlideStateTriggerFillStylesSerializer,
                                    fill
                                )
                                bitMask0 = bitMask0 or 8
                                continue@loop
                            } else {
                                // An index outside 0..3 ends decoding with an exception.
                                throw UnknownFieldException(index)
                            }
                        }
                    }
                }
            }
        }
        // No presence check follows, because all four elements are optional.
        input.endStructure(serialDesc)
        // Each value already has its target type, so each as? passes it through unchanged, null
        // included.
        return SlideStateTriggerTransitions(
            own as? SlideStateTriggerOwnStyles,
            thumb as? SlideStateTriggerThumbStyles,
            label as? SlideStateTriggerLabelStyles,
            fill as? SlideStateTriggerFillStyles
        )
    }

    public override fun serialize(encoder: Encoder, obj: SlideStateTriggerTransitions) {
        val serialDesc = this.descriptor
        val output = encoder.beginStructure(serialDesc)
        // With Json's default settings shouldEncodeElementDefault is false, so an instance with
        // all four fields null encodes as an empty object.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || obj.own != null) output.encodeNullableSerializableElement(
            serialDesc,
            0,
            SlideStateTriggerOwnStylesSerializer,
            obj.own
        )
        // The same rule applies to thumb: it is skipped when null unless defaults are requested.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || obj.thumb != null) output.encodeNullableSerializableElement(
            serialDesc,
            1,
            SlideStateTriggerThumbStylesSerializer,
            obj.thumb
        )
        if (output.shouldEncodeElementDefault(serialDesc, 2) || obj.label != null) output.encodeNullableSerializableElement(
            serialDesc,
            2,
            SlideStateTriggerLabelStylesSerializer,
            obj.label
        )
        // fill is written last, matching its index 3 in the descriptor.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || obj.fill != null) output.encodeNullableSerializableElement(
            serialDesc,
            3,
            SlideStateTriggerFillStylesSerializer,
            obj.fill
        )
        // endStructure closes what beginStructure opened above, and it runs even when no element
        // was written.
        output.endStructure(serialDesc)
    }
}

/*
 * Reads and writes ProgressControlModel<T0, T1> through kotlinx.serialization, using the T0 and T1
 * serializers given at construction. The descriptor built in init fixes three elements by index:
 * optional styles (0), required direction (1) and required children (2). childSerializers,
 * deserialize and serialize all rely on those same indices. deserialize records each element it
 * sees in a bit mask and checks the mask before building the model. serialize writes styles only
 * when it is non-null or the encoder asks for defaults.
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
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * T0 is the element type of children; T1 is the predicate type inside the styles' conditional
 * transitions.
 */
@OptIn(InternalSerializationApi::class)
class ProgressControlModelSerializer<T0, T1>(
    val typeSerializer0: KSerializer<T0>,
    val typeSerializer1: KSerializer<T1>
) : GeneratedSerializer<ProgressControlModel<T0, T1>> {
    override val descriptor: SerialDescriptor

    init {
        val serialClassDesc = PluginGeneratedSerialDescriptor(
            "com.raltetia.network.model.ProgressControlModel",
            this,
            3
        )
        // The second argument marks an element optional: styles may be absent from input, but
        // direction and children may not.
        serialClassDesc.addElement("styles", true)
        serialClassDesc.addElement("direction", false)
        serialClassDesc.addElement("children", false)
        descriptor = serialClassDesc
    }

    /**
     * Returned in type-argument order, T0 then T1.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf(typeSerializer0, typeSerializer1)
    }

    /**
     * Order must match the descriptor's element indices; styles is wrapped in nullable because the
     * field can hold null.
     */
    public override fun childSerializers(): Array<KSerializer<out Any?>> {
        return arrayOf(
            LayoutStyle.serializer(
                ProgressControlElementsSerializer,
                ConditionalStyleTransition.serializer(ProgressControlTransitionsSerializer, typeSerializer1)
            ).nullable,
            PlaybackDirection.Companion.serializer(),
            ArrayListSerializer(typeSerializer0)
        )
    }

    public override fun deserialize(decoder: Decoder): ProgressControlModel<T0, T1> {
        val serialDesc = this.descriptor
        var styles: Any? = null
        var bitMask0 = 0
        var direction: Any? = null
        var children: Any? = null
        val input = decoder.beginStructure(serialDesc)
        loop@ while (true) {
            val index = input.decodeElementIndex(serialDesc)
            if (index == CompositeDecoder.DECODE_DONE) {
                break@loop
            } else {
                if (index == 0) {
                    styles = input.decodeNullableSerializableElement(serialDesc, 0, LayoutStyle.serializer(ProgressControlElementsSerializer, ConditionalStyleTransition.serializer(ProgressControlTransitionsSerializer, typeSerializer1)), styles)
                    // Bits are 1 for styles, 2 for direction and 4 for children.
                    bitMask0 = bitMask0 or 1
                    continue@loop
                } else {
                    if (index == 1) {
                        direction = input.decodeSerializableElement(serialDesc, 1, PlaybackDirection.Companion.serializer(), direction)
                        bitMask0 = bitMask0 or 2
                        continue@loop
                    } else {
                        if (index == 2) {
                            children = input.decodeSerializableElement(serialDesc, 2, ArrayListSerializer(typeSerializer0), children)
                            bitMask0 = bitMask0 or 4
                            continue@loop
                        } else {
                            // Any index outside 0..2 that is not DECODE_DONE ends decoding with an
                            // exception.
                            throw UnknownFieldException(index)
                        }
                    }
                }
            }
        }
        // Example: with only styles and direction in input the mask is 3, and 6 and 3 = 2, which
        // differs from 6, so the check below throws.
        input.endStructure(serialDesc)
        // If direction or children never appeared in input, a missing-field exception is thrown
        // before the casts below.
        if (6 != (6 and bitMask0)) throwMissingFieldException(bitMask0, 6, serialDesc)
        // Example: with direction and children but no styles the mask is 6, the check passes and
        // styles stays null.
        return ProgressControlModel(styles as LayoutStyle<ProgressControlElements, ConditionalStyleTransition<ProgressControlTransitions, T1>>?, direction as PlaybackDirection, children as List<T0>)
    }

    public override fun serialize(encoder: Encoder, obj: ProgressControlModel<T0, T1>) {
        val serialDesc = this.descriptor
        val output = encoder.beginStructure(serialDesc)
        // Null styles are skipped unless the encoder asks for defaults, so with Json's default
        // settings a null styles key is left out.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || obj.styles != null) output.encodeNullableSerializableElement(serialDesc, 0, LayoutStyle.serializer(ProgressControlElementsSerializer, ConditionalStyleTransition.serializer(ProgressControlTransitionsSerializer, typeSerializer1)), obj.styles)
        // direction and children are always written because neither is optional.
        output.encodeSerializableElement(serialDesc, 1, PlaybackDirection.Companion.serializer(), obj.direction)
        output.encodeSerializableElement(serialDesc, 2, ArrayListSerializer(typeSerializer0), obj.children)
        output.endStructure(serialDesc)
    }
}

/*
 * Serializes a two-parameter LayoutStyle whose element serializers are supplied at construction,
 * so one class serves every pairing of elements and conditional-transition types. Both elements
 * are optional and nullable: deserialize leaves an absent element null, and serialize skips a null
 * element unless the format asks for defaults. The two constructor serializers are cast to
 * KSerializer<Any> at each use, so they must match the runtime types held in the LayoutStyle being
 * written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

class LayoutStyleSerializer(val elementsSerializer: KSerializer<*>, val conditionalTransitionsSerializer: KSerializer<*>) : GeneratedSerializer<LayoutStyle<*, *>> {
    override final val descriptor: SerialDescriptor
    
    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.LayoutStyle", this, 2)
        serialDescriptor.addElement("elements", true)
        serialDescriptor.addElement("conditionalTransitions", true)
        descriptor = serialDescriptor
    }

    /**
     * Each supplied serializer is wrapped with nullable, because either element may decode to
     * null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        (elementsSerializer as KSerializer<Any>).nullable,
        (conditionalTransitionsSerializer as KSerializer<Any>).nullable
    )

    override fun deserialize(decoder: Decoder): LayoutStyle<*, *> {
        val serialDesc = descriptor
        var composite = decoder.beginStructure(serialDesc)
        // No seen mask is kept, since neither element is required; an absent element simply stays
        // null.
        var element0: Any? = null
        var element1: Any? = null
        var flag0 = true
        while (flag0) {
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> { flag0 = false }
                0 -> { element0 = composite.decodeNullableSerializableElement(serialDesc, 0, elementsSerializer as KSerializer<Any>, element0) }
                1 -> { element1 = composite.decodeNullableSerializableElement(serialDesc, 1, conditionalTransitionsSerializer as KSerializer<Any>, element1) }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(serialDesc)
        // If the input is an empty structure, both elements stay null and this yields
        // LayoutStyle(null, null).
        return LayoutStyle(element0, element1)
    }

    override fun serialize(encoder: Encoder, value: LayoutStyle<*, *>) {
        val serialDesc = descriptor
        val composite = encoder.beginStructure(serialDesc)
        // With a format that skips defaults, a null elements value is left out of the output
        // entirely rather than written as null.
        if (composite.shouldEncodeElementDefault(serialDesc, 0) || value.elements != null) { composite.encodeNullableSerializableElement(serialDesc, 0, elementsSerializer as KSerializer<Any>, value.elements) }
        if (composite.shouldEncodeElementDefault(serialDesc, 1) || value.conditionalTransitions != null) { composite.encodeNullableSerializableElement(serialDesc, 1, conditionalTransitionsSerializer as KSerializer<Any>, value.conditionalTransitions) }
        composite.endStructure(serialDesc)
    }

    /**
     * Returns the two constructor serializers, in type-parameter order.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(elementsSerializer, conditionalTransitionsSerializer)
}

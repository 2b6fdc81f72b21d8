/*
 * Serializes a ConditionalStyleTransition for any element types. The serializer given for T
 * handles its value, and the one given for P handles each entry of its predicates list. The
 * descriptor fixes three required elements in the order predicates, duration, value. serialize,
 * deserialize and childSerializers all address them by the indices 0 to 2. deserialize collects
 * the elements in whatever order the decoder yields them and builds the object once DECODE_DONE
 * arrives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

class ConditionalStyleTransitionSerializer<T, P>(val valueSerializer: KSerializer<T>, val predicatesSerializer: KSerializer<P>) : GeneratedSerializer<ConditionalStyleTransition<T, P>> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.ConditionalStyleTransition", this, 3).
            apply {
        addElement("predicates", false)
        addElement("duration", false)
        addElement("value", false)
    }

    override fun serialize(encoder: Encoder, value: ConditionalStyleTransition<T, P>) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, ListSerializer(predicatesSerializer), value.predicates)
        output.encodeIntElement(descriptor, 1, value.duration)
        output.encodeSerializableElement(descriptor, 2, valueSerializer, value.value)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ConditionalStyleTransition<T, P> {
        val input = decoder.beginStructure(descriptor)
        var predicates: List<P>? = null
        // duration has no null state, so if the input omits index 1 it stays 0 instead of failing.
        var duration: Int = 0
        var value: T? = null
        mainLoop@ while (true) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@mainLoop
                0 -> predicates = input.decodeSerializableElement(descriptor, idx, ListSerializer(predicatesSerializer), predicates)
                1 -> duration = input.decodeIntElement(descriptor, idx)
                2 -> value = input.decodeSerializableElement(descriptor, idx, valueSerializer, value)
                else -> throw UnknownFieldException(idx)
            }
        }
        input.endStructure(descriptor)
        // A missing predicates or value element leaves its variable null, and the !! then throws a
        // NullPointerException.
        return ConditionalStyleTransition(predicates!!, duration, value!!)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(ListSerializer(predicatesSerializer), Int.serializer(), valueSerializer)
    /**
     * The order matches the class's type parameters: the T serializer first, then the P
     * serializer.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(valueSerializer, predicatesSerializer)
}

/*
 * Converts WhenTransition to and from a two-field structure of optional lists: inTransition holds
 * AxisSerializer values and outTransition holds OutTransition values. Both fields are optional and
 * nullable, so an empty input decodes to a WhenTransition with both null. The descriptor's indices
 * (inTransition 0, outTransition 1) are shared by childSerializers, deserialize and serialize.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Generated serializer for [WhenTransition]. */
@OptIn(InternalSerializationApi::class)
object WhenTransitionSerializer : GeneratedSerializer<WhenTransition> {
    /**
     * Both elements are marked optional, so neither key has to be present.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        PluginGeneratedSerialDescriptor(
                "com.raltetia.network.model.WhenTransition",
                WhenTransitionSerializer,
                2
            )
            .apply {
                addElement("inTransition", true)
                addElement("outTransition", true)
            }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Each list serializer is wrapped as nullable because the lists themselves may be null;
        // the items within them are not.
        return arrayOf(
            (ListSerializer(AxisSerializer.serializer())).nullable,
            (ListSerializer(OutTransition.serializer())).nullable
        )
    }

    /**
     * Loops until DECODE_DONE, storing whichever list each index names; an unknown index throws
     * UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): WhenTransition {
        val gen_input = decoder.beginStructure(descriptor)
        var gen_done0: Boolean = false
        var inTransition: List<AxisSerializer>? = null
        var outTransition: List<OutTransition>? = null
        while (!gen_done0) {
            val gen_index: Int = gen_input.decodeElementIndex(descriptor)
            when (gen_index) {
                CompositeDecoder.DECODE_DONE -> gen_done0 = true
                // An explicit null or a missing key both leave inTransition null.
                0 ->
                    inTransition =
                        gen_input.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            ListSerializer(AxisSerializer.serializer()),
                            inTransition
                        )
                1 ->
                    outTransition =
                        gen_input.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            ListSerializer(OutTransition.serializer()),
                            outTransition
                        )
                else -> throw UnknownFieldException(gen_index)
            }
        }
        gen_input.endStructure(descriptor)
        // No check is needed here because neither field is required.
        return WhenTransition(inTransition = inTransition,
            outTransition = outTransition)
    }

    /**
     * Each list is written only when non-null or when the format encodes defaults; for example, a
     * WhenTransition with only outTransition set emits just that key under formats that skip
     * defaults.
     */
    override fun serialize(encoder: Encoder, obj: WhenTransition) {
        val gen_output = encoder.beginStructure(descriptor)
        if (
            gen_output.shouldEncodeElementDefault(descriptor, 0) ||
                obj.inTransition != null
        )
            gen_output.encodeNullableSerializableElement(
                descriptor,
                0,
                ListSerializer(AxisSerializer.serializer()),
                obj.inTransition
            )
        if (
            gen_output.shouldEncodeElementDefault(descriptor, 1) ||
                obj.outTransition != null
        )
            gen_output.encodeNullableSerializableElement(
                descriptor,
                1,
                ListSerializer(OutTransition.serializer()),
                obj.outTransition
            )
        // Closes the object after both optional writes.
        gen_output.endStructure(descriptor)
    }

    /**
     * WhenTransition has no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}

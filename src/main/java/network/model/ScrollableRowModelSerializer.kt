/*
 * Converts ScrollableRowModel<T0, T1> to and from a two-field structure, given serializers for its
 * two type arguments. T0 is the element type of the required children list, and T1 feeds the
 * ConditionalStyleTransition inside the optional styles value. The descriptor, childSerializers,
 * deserialize and serialize all use index 0 for styles and index 1 for children, so they must
 * change together. Styles may be absent or null. Children must appear on decode and is always
 * written on encode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Generated serializer for [ScrollableRowModel]. */
@OptIn(InternalSerializationApi::class)
class ScrollableRowModelSerializer<T0 : Any, T1 : Any>(
    private val typeSerial0: KSerializer<T0>,
    private val typeSerial1: KSerializer<T1>
) : GeneratedSerializer<ScrollableRowModel<T0, T1>> {
    /**
     * Passing this lets the descriptor take its child descriptors from childSerializers; children
     * is marked not optional, so its key is required.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        PluginGeneratedSerialDescriptor(
                "com.raltetia.network.model.ScrollableRowModel",
                this,
                2
            )
            .apply {
                addElement("styles", true)
                addElement("children", false)
            }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The styles serializer is built from the row's element and transition serializers plus
        // typeSerial1; it must match the one used in deserialize and serialize.
        return arrayOf(
            (LayoutStyle.serializer(
                    ScrollableRowElementsSerializer,
                    ConditionalStyleTransition.serializer(
                        ScrollableRowTransitionsSerializer,
                        typeSerial1
                    )
                ))
                .nullable,
            (ListSerializer(typeSerial0))
        )
    }

    /**
     * Collects both fields in any order, then checks that children arrived.
     */
    override fun deserialize(decoder: Decoder): ScrollableRowModel<T0, T1> {
        val gen_input = decoder.beginStructure(descriptor)
        var gen_done0: Boolean = false
        var styles: LayoutStyle<ScrollableRowElements, ConditionalStyleTransition<ScrollableRowTransitions, T1>>? = null
        var children: List<T0>? = null
        while (!gen_done0) {
            val gen_index: Int = gen_input.decodeElementIndex(descriptor)
            when (gen_index) {
                CompositeDecoder.DECODE_DONE -> gen_done0 = true
                // Styles may be absent or explicitly null; either way it stays null.
                0 ->
                    styles =
                        gen_input.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            LayoutStyle.serializer(
                                ScrollableRowElementsSerializer,
                                ConditionalStyleTransition.serializer(
                                    ScrollableRowTransitionsSerializer,
                                    typeSerial1
                                )
                            ),
                            styles
                        )
                // Non-nullable read: children must be a list, not null.
                1 ->
                    children =
                        gen_input.decodeSerializableElement(
                            descriptor,
                            1,
                            ListSerializer(typeSerial0),
                            children
                        )
                else -> throw UnknownFieldException(gen_index)
            }
        }
        gen_input.endStructure(descriptor)
        // Children is checked only after the loop, so input with only styles throws
        // MissingFieldException naming children and this serial name.
        return ScrollableRowModel<T0, T1>(
            children = children ?: throw MissingFieldException("children", descriptor.serialName),
            styles = styles
        )
    }

    /**
     * Styles is written only when non-null or when the format encodes defaults; children is always
     * written.
     */
    override fun serialize(encoder: Encoder, obj: ScrollableRowModel<T0, T1>) {
        val gen_output = encoder.beginStructure(descriptor)
        if (
            gen_output.shouldEncodeElementDefault(descriptor, 0) ||
                obj.styles != null
        )
            gen_output.encodeNullableSerializableElement(
                descriptor,
                0,
                LayoutStyle.serializer(
                    ScrollableRowElementsSerializer,
                    ConditionalStyleTransition.serializer(
                        ScrollableRowTransitionsSerializer,
                        typeSerial1
                    )
                ),
                obj.styles
            )
        gen_output.encodeSerializableElement(
            descriptor,
            1,
            ListSerializer(typeSerial0),
            obj.children
        )
        gen_output.endStructure(descriptor)
    }

    /**
     * Exposes the two argument serializers in type-parameter order, T0 then T1.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        arrayOf(typeSerial0, typeSerial1)
}

/*
 * Converts StaticIconModel<T0> to and from a three-field structure: optional styles, required
 * name, optional description. T0 is the type argument of the ConditionalStyleTransition inside
 * styles, supplied by typeSerial0. All four members address fields by the indices the descriptor
 * assigns (styles 0, name 1, description 2), so reordering one means reordering all. Decoding
 * fails if name never appears. Encoding always writes name and skips a null styles or description
 * unless the format encodes defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Generated serializer for [StaticIconModel]. */
@OptIn(InternalSerializationApi::class)
class StaticIconModelSerializer<T0 : Any>(private val typeSerial0: KSerializer<T0>) :
    GeneratedSerializer<StaticIconModel<T0>> {
    /**
     * Name is the only element marked non-optional, matching the missing-field check in
     * deserialize.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        PluginGeneratedSerialDescriptor(
                "com.raltetia.network.model.StaticIconModel",
                this,
                3
            )
            .apply {
                addElement("styles", true)
                addElement("name", false)
                addElement("description", true)
            }

    /**
     * Index 1 uses the plain String serializer because name is non-null; index 2 uses the nullable
     * one for description.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            (LayoutStyle.serializer(
                    StaticIconElementsSerializer,
                    ConditionalStyleTransition.serializer(
                        StaticIconTransitionsSerializer,
                        typeSerial0
                    )
                ))
                .nullable,
            String.serializer(),
            (String.serializer()).nullable
        )
    }

    /**
     * For example, input with name and description but no styles gives a model whose styles is
     * null.
     */
    override fun deserialize(decoder: Decoder): StaticIconModel<T0> {
        val gen_input = decoder.beginStructure(descriptor)
        var gen_done0: Boolean = false
        var styles: LayoutStyle<StaticIconElements, ConditionalStyleTransition<StaticIconTransitions, T0>>? = null
        var name: String? = null
        var description: String? = null
        while (!gen_done0) {
            val gen_index: Int = gen_input.decodeElementIndex(descriptor)
            when (gen_index) {
                CompositeDecoder.DECODE_DONE -> gen_done0 = true
                // The nested styles serializer is rebuilt here from typeSerial0 each time index 0
                // is read.
                0 ->
                    styles =
                        gen_input.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            LayoutStyle.serializer(
                                StaticIconElementsSerializer,
                                ConditionalStyleTransition.serializer(
                                    StaticIconTransitionsSerializer,
                                    typeSerial0
                                )
                            ),
                            styles
                        )
                // Read as a non-null string, unlike description at index 2.
                1 ->
                    name =
                        gen_input.decodeStringElement(
                            descriptor,
                            1
                        )
                2 ->
                    description =
                        gen_input.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            String.serializer(),
                            description
                        )
                else -> throw UnknownFieldException(gen_index)
            }
        }
        gen_input.endStructure(descriptor)
        // The name check runs after endStructure, so a missing name throws MissingFieldException
        // carrying this descriptor's serial name.
        return StaticIconModel<T0>(
            name = name ?: throw MissingFieldException("name", descriptor.serialName),
            styles = styles,
            description = description
        )
    }

    /**
     * Writes fields in index order: styles if allowed, name always, then description if allowed.
     */
    override fun serialize(encoder: Encoder, obj: StaticIconModel<T0>) {
        val gen_output = encoder.beginStructure(descriptor)
        if (
            gen_output.shouldEncodeElementDefault(descriptor, 0) ||
                obj.styles != null
        )
            gen_output.encodeNullableSerializableElement(
                descriptor,
                0,
                LayoutStyle.serializer(
                    StaticIconElementsSerializer,
                    ConditionalStyleTransition.serializer(
                        StaticIconTransitionsSerializer,
                        typeSerial0
                    )
                ),
                obj.styles
            )
        // Name has no default, so it is written without any shouldEncodeElementDefault check.
        gen_output.encodeStringElement(descriptor, 1, obj.name)
        // A null description is omitted unless the format encodes defaults; on decode, the
        // optional element then yields null again.
        if (
            gen_output.shouldEncodeElementDefault(descriptor, 2) ||
                obj.description != null
        )
            gen_output.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                obj.description
            )
        gen_output.endStructure(descriptor)
    }

    /**
     * Returns the single argument serializer for T0.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        arrayOf(typeSerial0)
}

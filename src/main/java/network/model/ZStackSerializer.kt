/*
 * Serializes the generic ZStackModel: optional styles whose transitions depend on the second type,
 * and a required children list of the first type. The instance holds both type serializers.
 * childSerializers, deserialize and serialize each build the same LayoutStyleSerializer chain from
 * them, so any change to the styles type must be made in all three places.
 * typeParametersSerializers reports the pair in parameter order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for [ZStackModel] with its two type parameter serializers.
 */
internal class ZStackSerializer<T0 : Any, T1 : Any>(
    val typeSerializer0: KSerializer<T0>,
    val typeSerializer1: KSerializer<T1>,
) : GeneratedSerializer<ZStackModel<T0, T1>> {

    /**
     * Index 0 is styles, which is optional. Index 1 is children, which is required, and
     * deserialize enforces this with MissingFieldException.
     */
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.ZStackModel", this, 2).apply {
            addElement("styles", true)
            addElement("children", false)
        }

    /**
     * typeSerializer1 feeds only the transition part of styles, and typeSerializer0 feeds only the
     * children list.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            LayoutStyleSerializer(
                ZStackElementsSerializer,
                ConditionalStyleTransitionSerializer(
                    ZStackTransitionsSerializer,
                    typeSerializer1,
                ),
            ).nullable,
            ListSerializer(typeSerializer0),
        )
    }

    /**
     * Absent styles stay null, but absent children throws. For example, input with children [a, b]
     * and no styles yields styles null and two children.
     */
    override fun deserialize(decoder: Decoder): ZStackModel<T0, T1> {
        var styles: LayoutStyle<*, *>? = null
        var children: List<T0>? = null
        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                when (val i = decodeElementIndex(descriptor)) {
                    0 -> {
                        // A fresh serializer chain is built for each styles element, matching the
                        // one in childSerializers.
                        styles = decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 0,
                            deserializer = LayoutStyleSerializer(
                                ZStackElementsSerializer,
                                ConditionalStyleTransitionSerializer(
                                    ZStackTransitionsSerializer,
                                    typeSerializer1,
                                ),
                            ),
                            previousValue = styles,
                        )
                    }
                    1 -> {
                        children = decodeSerializableElement(
                            descriptor = descriptor,
                            index = 1,
                            deserializer = ListSerializer(typeSerializer0),
                            previousValue = children,
                        )
                    }
                    else -> {
                        // DECODE_DONE stops the loop, and any index other than 0 or 1 throws
                        // UnknownFieldException.
                        if (i == CompositeDecoder.DECODE_DONE) break@loop
                        throw UnknownFieldException(i)
                    }
                }
            }
        }
        // children must be present, but an empty list is accepted.
        return ZStackModel(
            styles = styles,
            children = children ?: throw MissingFieldException("children", descriptor.serialName),
        )
    }

    /**
     * styles is written only when non-null or when the format requests defaults. children is
     * always written, and endStructure then closes the structure.
     */
    override fun serialize(encoder: Encoder, value: ZStackModel<T0, T1>) {
        val output = encoder.beginStructure(descriptor)
        // shouldEncodeElementDefault lets the format decide whether a null styles is still
        // emitted.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.styles != null) {
            output.encodeNullableSerializableElement<LayoutStyle<*, *>>(
                descriptor = descriptor,
                index = 0,
                serializer = LayoutStyleSerializer(
                    ZStackElementsSerializer,
                    ConditionalStyleTransitionSerializer(
                        ZStackTransitionsSerializer,
                        typeSerializer1,
                    ),
                ),
                value = value.styles,
            )
        }
        output.encodeSerializableElement(
            descriptor = descriptor,
            index = 1,
            serializer = ListSerializer(typeSerializer0),
            value = value.children,
        )
        output.endStructure(descriptor)
    }

    /**
     * Returned in the order T0, T1, matching the constructor arguments.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf(typeSerializer0, typeSerializer1)
    }

}

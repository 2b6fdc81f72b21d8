/*
 * Serializes OverlayWrapperStyles as a structure of two optional, nullable elements, container and
 * background, each handled by its own styling serializer. serialize writes an element only when it
 * is non-null or when the format asks for default values. deserialize leaves any element the input
 * lacks at null before building the object. The descriptor, both directions and childSerializers
 * share the indices 0 and 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object OverlayWrapperStylesSerializer : GeneratedSerializer<OverlayWrapperStyles> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.OverlayWrapperStyles", OverlayWrapperStylesSerializer, 2).
            apply {
        addElement("container", true)
        addElement("background", true)
    }

    override fun serialize(encoder: Encoder, value: OverlayWrapperStyles) {
        val output = encoder.beginStructure(descriptor)
        // Example: with container set, background null and a format that does not encode defaults,
        // only container is written. Decoding that output restores background as null, so the
        // round trip keeps the value.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.container != null) {
            output.encodeNullableSerializableElement(descriptor, 0, ContainerStylingPropertiesSerializer, value.container)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.background != null) {
            output.encodeNullableSerializableElement(descriptor, 1, BackgroundStylingPropertiesSerializer, value.background)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): OverlayWrapperStyles {
        val input = decoder.beginStructure(descriptor)
        // null is both the starting value and the declared default, so an absent element and an
        // explicit null decode the same way.
        var container: ContainerStylingProperties? = null
        var background: BackgroundStylingProperties? = null
        mainLoop@ while (true) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@mainLoop
                0 -> container = input.decodeNullableSerializableElement(descriptor, idx, ContainerStylingPropertiesSerializer, container)
                1 -> background = input.decodeNullableSerializableElement(descriptor, idx, BackgroundStylingPropertiesSerializer, background)
                else -> throw UnknownFieldException(idx)
            }
        }
        input.endStructure(descriptor)
        return OverlayWrapperStyles(container, background)
    }

    /**
     * Each serializer is wrapped with nullable to match the nullable encode and decode calls
     * above.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(ContainerStylingPropertiesSerializer.nullable, BackgroundStylingPropertiesSerializer.nullable)
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

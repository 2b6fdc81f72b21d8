/*
 * Serializes BottomSheetWrapperStyles by element index through kotlinx.serialization's internal
 * GeneratedSerializer and PluginGeneratedSerialDescriptor; the file-level suppressions allow these
 * internal types to be reached. The descriptor lists two optional elements. deserialize keeps
 * whichever of them it meets and leaves the rest null, and serialize skips a null element unless
 * the format asks for defaults.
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for BottomSheetWrapperStyles; both styling groups are optional.
 */
object BottomSheetWrapperStylesSerializer : GeneratedSerializer<BottomSheetWrapperStyles> {
    /**
     * The 2 is the element count. The true passed to each addElement marks that element optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.BottomSheetWrapperStyles", this, 2).apply {
            addElement("container", true)
            addElement("background", true)
        }

    /**
     * Same order as the addElement calls. Nullable forms, because either element may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ContainerStylingPropertiesSerializer.nullable, BackgroundStylingPropertiesSerializer.nullable)

    override fun deserialize(decoder: Decoder): BottomSheetWrapperStyles = decoder.decodeStructure(descriptor) {
        var container: ContainerStylingProperties? = null
        var background: BackgroundStylingProperties? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // The value decoded so far is passed in, so a repeated key is decoded against it
                // rather than from scratch.
                0 -> container = decodeNullableSerializableElement(descriptor, 0, ContainerStylingPropertiesSerializer, container)
                1 -> background = decodeNullableSerializableElement(descriptor, 1, BackgroundStylingPropertiesSerializer, background)
                else -> throw UnknownFieldException(index)
            }
        }
        // An element that never appeared stays null.
        BottomSheetWrapperStyles(container, background)
    }

    override fun serialize(encoder: Encoder, value: BottomSheetWrapperStyles) = encoder.encodeStructure(descriptor) {
        // With the format's defaults off, a null container is omitted. For example, only
        // background set gives just a "background" element.
        if (shouldEncodeElementDefault(descriptor, 0) || value.container != null) encodeNullableSerializableElement(descriptor, 0, ContainerStylingPropertiesSerializer, value.container)
        if (shouldEncodeElementDefault(descriptor, 1) || value.background != null) encodeNullableSerializableElement(descriptor, 1, BackgroundStylingPropertiesSerializer, value.background)
    }
}

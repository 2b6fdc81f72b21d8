/*
 * Converts a NetworkPluginContainer to and from its serial form through kotlinx.serialization's
 * structure encoders. The file-level suppression and opt-in let it call the library's internal
 * descriptor class and missing-field helper. Its one element, plugin, goes to
 * NetworkPluginSerializer in both directions, and decoding records in a bit mask whether that
 * element arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package com.raltetia.modelmapper.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for NetworkPluginContainer, whose only element is the required plugin.
 */
object NetworkPluginContainerSerializer : GeneratedSerializer<NetworkPluginContainer> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.modelmapper.model.NetworkPluginContainer", this, 1).apply {
            addElement("plugin", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(NetworkPluginSerializer)

    override fun deserialize(decoder: Decoder): NetworkPluginContainer = decoder.decodeStructure(descriptor) {
        var seen = 0
        var plugin: NetworkPlugin? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // A repeated plugin key decodes again, and the later value replaces the earlier
                // one.
                0 -> { plugin = decodeSerializableElement(descriptor, 0, NetworkPluginSerializer, plugin); seen = seen or 1 }
                else -> throw UnknownFieldException(index)
            }
        }
        // An object without plugin leaves seen at 0, so 0 != 1 and a MissingFieldException is
        // thrown here; this is why the !! below cannot fail.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, descriptor)
        NetworkPluginContainer(plugin!!)
    }

    override fun serialize(encoder: Encoder, value: NetworkPluginContainer) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, NetworkPluginSerializer, value.plugin)
    }
}

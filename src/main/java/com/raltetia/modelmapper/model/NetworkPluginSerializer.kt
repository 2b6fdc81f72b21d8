/*
 * Converts a NetworkPlugin to and from its serial form with four required elements: three plain
 * strings and a config handled by NetworkPluginConfigSerializer. Decoding takes elements in
 * whatever order the input gives them and sets one bit per element in seen. It builds the object
 * only once all four bits are set, and encoding writes all four in index order.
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
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for NetworkPlugin; every element is required.
 */
object NetworkPluginSerializer : GeneratedSerializer<NetworkPlugin> {
    /**
     * The order of names here fixes the indices 0 to 3 that deserialize, serialize and
     * childSerializers all rely on. Inserting or reordering a name without changing all three
     * would pair values with the wrong fields.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.modelmapper.model.NetworkPlugin", this, 4).apply {
            addElement("id", false)
            addElement("name", false)
            addElement("config", false)
            addElement("targetElementSelector", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, NetworkPluginConfigSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): NetworkPlugin = decoder.decodeStructure(descriptor) {
        var seen = 0
        var id: String? = null
        var name: String? = null
        var config: NetworkPluginConfig? = null
        var targetElementSelector: String? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { id = decodeSerializableElement(descriptor, 0, StringSerializer, id); seen = seen or 1 }
                1 -> { name = decodeSerializableElement(descriptor, 1, StringSerializer, name); seen = seen or 2 }
                2 -> { config = decodeSerializableElement(descriptor, 2, NetworkPluginConfigSerializer, config); seen = seen or 4 }
                3 -> { targetElementSelector = decodeSerializableElement(descriptor, 3, StringSerializer, targetElementSelector); seen = seen or 8 }
                else -> throw UnknownFieldException(index)
            }
        }
        // Bits 1, 2, 4 and 8 stand for id, name, config and targetElementSelector. Input without
        // config gives seen = 1 or 2 or 8 = 11, and 11 and 15 = 11, not 15, so the exception is
        // thrown. Passing seen and the mask lets the missing names be read off the descriptor.
        if (15 != (seen and 15)) throwMissingFieldException(seen, 15, descriptor)
        NetworkPlugin(id!!, name!!, config!!, targetElementSelector!!)
    }

    override fun serialize(encoder: Encoder, value: NetworkPlugin) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, StringSerializer, value.id)
        encodeSerializableElement(descriptor, 1, StringSerializer, value.name)
        encodeSerializableElement(descriptor, 2, NetworkPluginConfigSerializer, value.config)
        encodeSerializableElement(descriptor, 3, StringSerializer, value.targetElementSelector)
    }
}

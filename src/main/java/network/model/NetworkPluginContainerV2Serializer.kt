/*
 * Encodes and decodes NetworkPluginContainerV2 as a structure that wraps a single required plugin
 * element, delegating the plugin itself to NetworkPluginV2Serializer. deserialize loops over
 * element indices until DECODE_DONE and records whether plugin arrived in seen0. It throws a
 * missing-field error if plugin never arrived, and otherwise builds the container. serialize
 * always writes the plugin.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.*
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object NetworkPluginContainerV2Serializer: GeneratedSerializer<NetworkPluginContainerV2> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.raltetia.network.model.NetworkPluginContainerV2") {
        // The element reuses NetworkPluginV2Serializer's descriptor, so the schema for the nested
        // plugin matches what the decode and encode calls produce.
        element("plugin", NetworkPluginV2Serializer.descriptor, isOptional = false)
    }


    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(NetworkPluginV2Serializer)
    }
    override fun deserialize(decoder: Decoder): NetworkPluginContainerV2 {
        // Bit 0 records that plugin was read. No other bits are used.
        var seen0 = 0
        var plugin: NetworkPluginV2? = null

        val compositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // plugin is handed in as the previous value in case the key repeats. Other
                    // indices throw UnknownFieldException.
                    plugin = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        0,
                        NetworkPluginV2Serializer,
                        plugin,
                    )
                    // The bit is set only after the decode succeeds. If that decode throws, the
                    // whole call fails before the check below.
                    seen0 = seen0 or 0x00000001
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // If the input is empty, seen0 is 0 and 0 and 1 = 0, so this throws with the required mask
        // 1. That happens before the non-null assertion below could meet a null.
        if (1 != (seen0 and 1)) throwMissingFieldException(seen0, 1, descriptor)
        // plugin is non-null here, because bit 0 is set only after it was assigned a decoded
        // value.
        return NetworkPluginContainerV2(
            plugin = plugin!!,
        )
    }
    override fun serialize(encoder: Encoder, value: NetworkPluginContainerV2) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // plugin is written unconditionally, since reading it back requires the element.
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            NetworkPluginV2Serializer,
            value.plugin,
        )

        compositeEncoder.endStructure(descriptor)
    }
}

/*
 * Reads and writes NetworkPluginConfig as four required fields: instanceGuid, token, the outer
 * layout schema and the list of slots. The schema goes through RootSchemaModelSerializer and each
 * slot through NetworkSlotLayoutSerializer. deserialize loops over the decoder's element indexes
 * and records each field it finds in a bit mask, then throws if any of the four is missing.
 * serialize writes all four in descriptor order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package com.raltetia.modelmapper.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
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
import network.model.DisplayPreset
import network.model.ElementNode
import network.model.LayoutSettings
import network.model.RootSchemaModel

/**
 * Serializer for NetworkPluginConfig; the outer layout schema is read from its JSON string by RootSchemaModelSerializer.
 */
object NetworkPluginConfigSerializer : GeneratedSerializer<NetworkPluginConfig> {
    /**
     * Four elements, none optional; indexes 0 to 3 must keep this order in both deserialize and
     * serialize.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.modelmapper.model.NetworkPluginConfig", this, 4).apply {
            addElement("instanceGuid", false)
            addElement("token", false)
            addElement("outerLayoutSchema", false)
            addElement("slots", false)
        }

    /**
     * Built once and reused for both reading and writing the slot list.
     */
    private val slotsSerializer: KSerializer<List<NetworkSlotLayout>> = ListSerializer(NetworkSlotLayoutSerializer)

    /**
     * Ordered by element index, to match the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, RootSchemaModelSerializer, slotsSerializer)

    override fun deserialize(decoder: Decoder): NetworkPluginConfig = decoder.decodeStructure(descriptor) {
        var seen = 0
        var instanceGuid: String? = null
        var token: String? = null
        // The schema's type arguments must be the same as those of the field in
        // NetworkPluginConfig.
        var outerLayoutSchema: RootSchemaModel<ElementNode, DisplayPreset, LayoutSettings>? = null
        var slots: List<NetworkSlotLayout>? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { instanceGuid = decodeSerializableElement(descriptor, 0, StringSerializer, instanceGuid); seen = seen or 1 }
                1 -> { token = decodeSerializableElement(descriptor, 1, StringSerializer, token); seen = seen or 2 }
                2 -> { outerLayoutSchema = decodeSerializableElement(descriptor, 2, RootSchemaModelSerializer, outerLayoutSchema); seen = seen or 4 }
                // The slot list sets bit 8; the id, token and schema set 1, 2 and 4.
                3 -> { slots = decodeSerializableElement(descriptor, 3, slotsSerializer, slots); seen = seen or 8 }
                else -> throw UnknownFieldException(index)
            }
        }
        // All four present gives 1+2+4+8 = 15; with slots missing seen is 7, and a missing-field
        // error is thrown.
        if (15 != (seen and 15)) throwMissingFieldException(seen, 15, descriptor)
        // The mask check above ensures that all four were assigned.
        NetworkPluginConfig(instanceGuid!!, token!!, outerLayoutSchema!!, slots!!)
    }

    override fun serialize(encoder: Encoder, value: NetworkPluginConfig) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, StringSerializer, value.instanceGuid)
        encodeSerializableElement(descriptor, 1, StringSerializer, value.token)
        encodeSerializableElement(descriptor, 2, RootSchemaModelSerializer, value.outerLayoutSchema)
        // Every slot is written even when the list is empty, since the element is required.
        encodeSerializableElement(descriptor, 3, slotsSerializer, value.slots)
    }
}

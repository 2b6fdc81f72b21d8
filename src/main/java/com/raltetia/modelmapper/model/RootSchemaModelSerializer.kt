/*
 * Stores a whole RootSchemaModel as a single JSON string inside an outer serialized form. Writing
 * encodes the model to JSON text and emits it as a string; reading parses that string back.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import network.model.DisplayPreset
import network.model.ElementNode
import network.model.LayoutSettings
import network.model.RootSchemaModel

/**
 * [KSerializer] that stores a [RootSchemaModel] as a JSON string, using the generic serializer for [RootSchemaModel].
 */
object RootSchemaModelSerializer : KSerializer<RootSchemaModel<ElementNode, DisplayPreset, LayoutSettings>> {

    /**
     * Built once and shared by both directions; it supplies the three concrete type arguments that
     * the generic serializer needs.
     */
    private val strategy = RootSchemaModel.serializer(
        ElementNode.serializer(),
        DisplayPreset.serializer(),
        LayoutSettings.serializer(),
    )

    /**
     * The descriptor is a primitive string, so outer formats see the nested model as plain text.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("RootSchemaModel", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): RootSchemaModel<ElementNode, DisplayPreset, LayoutSettings> {
        val s = decoder.decodeString()
        // Keys in the nested text that the model does not declare are skipped instead of failing
        // the decode.
        return Json { ignoreUnknownKeys = true }.decodeFromString(strategy, s)
    }

    override fun serialize(encoder: Encoder, value: RootSchemaModel<ElementNode, DisplayPreset, LayoutSettings>) {
        encoder.encodeString(
            Json { ignoreUnknownKeys = true }.encodeToString(strategy, value),
        )
    }
}

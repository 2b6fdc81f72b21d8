/*
 * Writes an ElementNode tree as one JSON string value, so the layout schema sits inside an outer
 * payload as an escaped string, not a nested object.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import network.model.ElementNode

/**
 * Carries the layout schema as a JSON string nested inside the surrounding payload.
 */
object NetworkLayoutSchemaSerializer : KSerializer<ElementNode> {
    /**
     * The STRING primitive kind makes the outer format read and write a plain string here.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("NetworkLayoutRootSchema", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ElementNode) {
        // Null properties in the tree are written into the inner string as explicit nulls.
        val json = Json { explicitNulls = true }
        encoder.encodeString(json.encodeToString(ElementNode.serializer(), value))
    }

    override fun deserialize(decoder: Decoder): ElementNode {
        // The outer format yields only raw text, which is parsed a second time into the node tree.
        val jsonString = decoder.decodeString()
        val json = Json { explicitNulls = true }
        return json.decodeFromString(ElementNode.serializer(), jsonString)
    }
}

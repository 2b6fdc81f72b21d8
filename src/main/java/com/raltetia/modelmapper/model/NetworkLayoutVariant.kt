package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable
import network.model.ElementNode

/**
 * A layout variant whose schema, sent as a JSON string, is read into its node tree.
 */
@Serializable
data class NetworkLayoutVariant(
    val layoutVariantId: String,
    val moduleName: String,
    @Serializable(NetworkLayoutSchemaSerializer::class)
    val layoutVariantSchema: ElementNode,
)

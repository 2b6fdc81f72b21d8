/*
 * Serializable plugin settings: two strings, an outer layout schema and a list of slot layouts.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable
import network.model.DisplayPreset
import network.model.ElementNode
import network.model.LayoutSettings
import network.model.RootSchemaModel

/**
 * The schema field is encoded through RootSchemaModelSerializer rather than a generated
 * serializer.
 */
@Serializable
data class NetworkPluginConfig(
    val instanceGuid: String,
    val token: String,
    @Serializable(RootSchemaModelSerializer::class)
    val outerLayoutSchema: RootSchemaModel<ElementNode, DisplayPreset, LayoutSettings>,
    val slots: List<NetworkSlotLayout>,
)

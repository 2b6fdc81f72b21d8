/*
 * Serializable wrapper that nests exactly one NetworkPlugin under its plugin field.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPluginContainer(
    val plugin: NetworkPlugin
)

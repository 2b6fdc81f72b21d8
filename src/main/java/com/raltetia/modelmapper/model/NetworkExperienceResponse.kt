/*
 * Serializable response bundling a session id, page context, options, plugin containers and a
 * success flag.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable
import network.model.NetworkPageContext

@Serializable
data class NetworkExperienceResponse(
    val sessionId: String,
    val pageContext: NetworkPageContext,
    val options: NetworkOptions,
    val plugins: List<NetworkPluginContainer>,
    val success: Boolean,
)

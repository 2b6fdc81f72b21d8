/*
 * Serializable placement context made of three required strings, none of them defaulted.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPlacementContext(
    val roktTagId: String,
    val pageInstanceGuid: String,
    val token: String
)

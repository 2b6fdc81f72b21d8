/*
 * A serializable plugin record whose four properties are all required when decoding.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPluginV2(
    val id: String,
    val name: String,
    val config: NetworkPluginConfigV2,
    val targetElementSelector: String
)

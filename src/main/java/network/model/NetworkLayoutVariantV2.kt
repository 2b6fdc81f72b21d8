/*
 * Serializable record of a layout variant's id, module name and schema string.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class NetworkLayoutVariantV2(
    val layoutVariantId: String,
    val moduleName: String,
    val layoutVariantSchema: String,
)

/*
 * Serializable holder for an optional own CreativeResponseStyles value, null by default.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class CreativeResponseTransitions(
    val own: CreativeResponseStyles? = null
)

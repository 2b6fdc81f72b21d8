/*
 * Holds one optional own styles value, null when the key is absent.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupedDistributionTransitions (
    val own: GroupedDistributionStyles? = null
)

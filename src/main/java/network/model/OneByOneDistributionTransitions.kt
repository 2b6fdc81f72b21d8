/*
 * Serializable wrapper with one optional OneByOneDistributionStyles value, null when absent.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class OneByOneDistributionTransitions(val own: OneByOneDistributionStyles? = null)

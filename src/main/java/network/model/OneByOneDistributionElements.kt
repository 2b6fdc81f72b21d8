/*
 * Serializable wrapper around a required list of stateless styling blocks for
 * OneByOneDistributionStyles.
 */
package network.model

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable

@Serializable
data class OneByOneDistributionElements(
    val own: List<StatelessStylingBlock<OneByOneDistributionStyles>>
)

/*
 * Holds a required list of stateless styling blocks for carousel distribution styles.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class CarouselDistributionElements (
    val own: List<StatelessStylingBlock<CarouselDistributionStyles>>
)

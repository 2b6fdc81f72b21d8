/*
 * Serializable element node holding a carousel model typed by AnimationSerializer.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class CarouselDistribution(
    val node: CarouselDistributionModel<AnimationSerializer>
) : ElementNode()

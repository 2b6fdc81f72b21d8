package network.model

import kotlinx.serialization.Serializable

/**
 * This ElementNode subtype wraps a single, required CarouselDistributionModel node.
 */
@Serializable
internal data class CarouselDistribution(
    val node: CarouselDistributionModel
) : ElementNode()

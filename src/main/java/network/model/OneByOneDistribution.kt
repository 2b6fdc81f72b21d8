/*
 * Serializable element node wrapping one OneByOneDistributionModel parameterized by
 * AnimationSerializer.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class OneByOneDistribution(
    val node: OneByOneDistributionModel<AnimationSerializer>
) : ElementNode() {
    companion object;
}

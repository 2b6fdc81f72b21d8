/*
 * An ElementNode subtype that carries one required GroupedDistributionModel<AnimationSerializer>
 * node.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupedDistribution (
    val node: GroupedDistributionModel<AnimationSerializer>
): ElementNode()

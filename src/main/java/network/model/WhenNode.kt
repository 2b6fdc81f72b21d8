package network.model

import kotlinx.serialization.Serializable

/**
 * ElementNode variant ("When") that shows its children while its predicates hold.
 */
@Serializable
data class WhenNode(
    val node: WhenModel<ElementNode, AnimationSerializer>,
) : ElementNode()

package network.model

import kotlinx.serialization.Serializable

/**
 * ElementNode variant whose only content is its DataIconModel in node.
 */
@Serializable
data class DataIcon(
    val node: DataIconModel<AnimationSerializer>,
) : ElementNode()

package network.model

import kotlinx.serialization.Serializable

/**
 * Both own and wrapper are required; either may be an empty list.
 */
@Serializable
internal data class OverlayElements(
    val own: List<ElementNode>,
    val wrapper: List<ElementNode>,
)

package network.model

import kotlinx.serialization.Serializable

/**
 * node has no default, so it must be present in the input.
 */
@Serializable
public data class ScrollableRow(
  public val node: ScrollableRowModel<ElementNode, AnimationSerializer>,
) : ElementNode() {
  public companion object
}

/*
 * Wraps a CloseButtonModel as an ElementNode subtype. Equality, hashing and toString depend only
 * on node, so two buttons with equal models compare equal.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public class CloseButton(
  public val node: CloseButtonModel<ElementNode, AnimationSerializer>
) : ElementNode() {
  public companion object;
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CloseButton) return false
    if (node != other.node) return false
    return true
  }

  override fun hashCode(): Int {
    return node.hashCode()
  }

  override fun toString(): String = "CloseButton(node=$node)"
}

/*
 * Serializable DimensionBase subtype wrapping one ZStackModel node, whose toString prints it as
 * ZStack.
 */
package network.model

import kotlinx.serialization.Serializable

// ZStackModel
@Serializable
data class ZStack2 constructor(
  val node: ZStackModel<DimensionBase, AnimationSerializer>
) : DimensionBase() {

  override fun toString(): String = "ZStack(node=$node)"

  companion object {

  }
}

/*
 * Serializable element node carrying one AccessibilityGroupedModel, parameterized by
 * DimensionBase, as its node.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class AccessibilityGrouped(
  public val node: AccessibilityGroupedModel<DimensionBase>,
) : ElementNode() {
  public companion object
}

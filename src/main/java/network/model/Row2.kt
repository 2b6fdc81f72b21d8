package network.model

import kotlinx.serialization.Serializable

/**
 * A Row among an AccessibilityGrouped node's children.
 */
@Serializable
data class Row2(
    val node: RowModel<DimensionBase, AnimationSerializer>,
) : DimensionBase()

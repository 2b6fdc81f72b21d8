package network.model

import kotlinx.serialization.Serializable

/**
 * Scrollable horizontal row of children.
 *
 * @property [styles] The [LayoutStyle] for this node.
 * @property [children] The scrollable node's children.
 */
@Serializable
data class ScrollableRowModel<Children, Predicates>(
    val styles: LayoutStyle? = null,
    val children: List<Children>,
) { companion object }

/*
 * Wraps a ScrollableColumnModel in a serializable ElementNode subtype.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ScrollableColumn(val node: ScrollableColumnModel<ElementNode, AnimationSerializer>) : ElementNode()

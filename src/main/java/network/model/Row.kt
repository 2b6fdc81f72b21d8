/*
 * Serializable ElementNode subtype holding one RowModel typed over ElementNode and
 * AnimationSerializer, so rows can sit among other element nodes.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class Row(
  val node: RowModel<ElementNode, AnimationSerializer>
) : ElementNode()

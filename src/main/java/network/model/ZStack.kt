/*
 * Serializable element node wrapping one required ZStack model of nested element nodes.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ZStack(
    val node: ZStackModel<ElementNode, AnimationSerializer>,
) : ElementNode()

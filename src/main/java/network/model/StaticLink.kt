/*
 * Element node wrapping a single StaticLinkModel, serialized as one required node field.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticLink(
    val node: StaticLinkModel<ElementNode, AnimationSerializer>
) : ElementNode() {
    companion object
}

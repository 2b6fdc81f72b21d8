/*
 * Makes an OverlayModel usable wherever an ElementNode is expected, through a serializable
 * wrapper.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class Overlay(
    val node: OverlayModel<ElementNode, AnimationSerializer>
) : ElementNode() {
    companion object
}

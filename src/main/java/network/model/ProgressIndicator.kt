/*
 * Serializable element node carrying one progress indicator model as its node.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressIndicator(
    val node: ProgressIndicatorModel<AnimationSerializer>
): ElementNode() {
    companion object
}

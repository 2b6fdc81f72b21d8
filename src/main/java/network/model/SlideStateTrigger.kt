/*
 * Serializable element node that wraps a slide state trigger model typed by AnimationSerializer.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class SlideStateTrigger(
    val node: SlideStateTriggerModel<AnimationSerializer>,
) : ElementNode()

package network.model

import kotlinx.serialization.*

@Serializable
data class ToggleButtonStateTrigger(
    val node: ToggleButtonStateTriggerModel<ElementNode, AnimationSerializer>,
) : ElementNode() {
}

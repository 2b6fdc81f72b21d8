package network.model

import kotlinx.serialization.Serializable

/**
 * A serializable wrapper around one optional style, own, which defaults to null.
 */
@Serializable
data class ToggleButtonStateTriggerTransitions(
    val own: ToggleButtonStateTriggerStyle? = null
)

package network.model

import kotlinx.serialization.Serializable

/**
 * Styles may be absent and decode as null; children and customStateKey have no default, so both
 * must be present.
 */
@Serializable
internal data class ToggleButtonStateTriggerModel<Children, Predicates>(
    val styles: LayoutStyle<ToggleButtonStateTriggerElements, StyleTransition<ToggleButtonStateTriggerTransitions, Predicates>>? = null,
    val children: List<Children>,
    val customStateKey: String,
)

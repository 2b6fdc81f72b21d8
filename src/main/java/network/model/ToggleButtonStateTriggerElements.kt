/*
 * Serializable wrapper that holds one required list, own, of state styling blocks.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ToggleButtonStateTriggerElements(val own: List<BasicStateStylingBlock<ToggleButtonStateTriggerStyle>>) { companion object }

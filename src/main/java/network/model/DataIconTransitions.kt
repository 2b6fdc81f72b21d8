package network.model

import kotlinx.serialization.Serializable

/**
 * Transition styles for a data icon.
 *
 * @property [own] A transition to animate the data icon's own properties.
 */
@Serializable
data class DataIconTransitions(val own: DataIconStyles? = null) { companion object }

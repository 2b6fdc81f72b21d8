package network.model

import kotlinx.serialization.Serializable

/**
 * own is required with no default. An empty list is still a valid value.
 */
@Serializable
data class GroupedDistributionElements(
    val own: List<StatelessStylingBlock<GroupedDistributionStyles>,
    >,
)

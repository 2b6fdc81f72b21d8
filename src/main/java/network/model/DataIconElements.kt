package network.model

import kotlinx.serialization.Serializable

/**
 * The state styles of a data icon; own is required.
 */
@Serializable
data class DataIconElements(
    val own: List<BasicStateStylingBlock<DataIconStyles>>,
)

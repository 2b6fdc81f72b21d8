package network.model

import kotlinx.serialization.Serializable

/**
 * own is required, but an empty list is accepted and means no style blocks.
 */
@Serializable
internal data class DataImageElements(
    val own: List<BasicStateStylingBlock<DataImageStyle>>,
)

/*
 * Serializable list of state styling blocks for data image styles; "own" is required.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataImageElements(
    val own: List<BasicStateStylingBlock<DataImageStyles>>,
)

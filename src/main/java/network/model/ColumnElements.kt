/*
 * Serializable list of state styling blocks for column styles; "own" is required.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ColumnElements(
    val own: List<BasicStateStylingBlock<ColumnStyle>>,
)

/*
 * Serializable state styling block lists for the overlay itself and its wrapper, both required.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class OverlayElements(
    val own: List<BasicStateStylingBlock<OverlayStyles>>,
    val wrapper: List<BasicStateStylingBlock<OverlayWrapperStyles>>,
)

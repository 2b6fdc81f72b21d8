/*
 * Serializable list of per-state style blocks for a close button.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class CloseButtonElements(
    val own: List<BasicStateStylingBlock<CloseButtonStyles>>,
)

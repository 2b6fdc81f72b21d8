/*
 * Serializable wrapper around a list of state styling blocks typed by ScrollableColumnStyle.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ScrollableColumnElements(val own: List<BasicStateStylingBlock<ScrollableColumnStyle>>) {
    companion object
}

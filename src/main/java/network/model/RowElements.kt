/*
 * Serializable holder for a list of BasicStateStylingBlock entries typed by RowStyle.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class RowElements(
    val own: List<BasicStateStylingBlock<RowStyle>>
) {
    companion object
}

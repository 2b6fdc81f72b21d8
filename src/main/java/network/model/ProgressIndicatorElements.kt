/*
 * Groups state styling blocks for a progress indicator: own and indicator must be present, while
 * activeIndicator and seenIndicator default to null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressIndicatorElements(
    val own: List<BasicStateStylingBlock<ProgressIndicatorStyles>>,
    val indicator: List<BasicStateStylingBlock<IndicatorStyles>>,
    val activeIndicator: List<BasicStateStylingBlock<IndicatorStyles>>? = null,
    val seenIndicator: List<BasicStateStylingBlock<IndicatorStyles>>? = null
) {
    companion object
}

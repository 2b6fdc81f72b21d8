package network.model

import kotlinx.serialization.Serializable

/**
 * own and indicator are required, while the two optional lists decode to null when absent.
 */
@Serializable
data class ProgressIndicatorElements(
    val own: List<ConditionalStyle>,
    val indicator: List<ProgressIndicatorStyle>,
    val activeIndicator: List<ProgressIndicatorStyle>? = null,
    val seenIndicator: List<ProgressIndicatorStyle>? = null
) {
    companion object
}

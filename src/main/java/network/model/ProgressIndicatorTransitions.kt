package network.model

import kotlinx.serialization.Serializable

/**
 * Progress indicator styling for each state the component can be in.
 * Each property includes the properties that can be applied to that state
 */
@Serializable
public data class ProgressIndicatorTransitions(
    /**
     * Control styling of the container of the progress indicator
     */
    val own: ProgressIndicatorStyles? = null,
    /**
     * Control styling of each indicator
     */
    val indicator: IndicatorStyles? = null,
    /**
     * Control styling of the active indicator
     */
    val activeIndicator: IndicatorStyles? = null,
    /**
     * Control styling of the already seen indicators
     */
    val seenIndicator: IndicatorStyles? = null
)

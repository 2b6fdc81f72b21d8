/*
 * Holds an optional icon string that defaults to null when absent.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class SlideStateTriggerThumb(
    val icon: String? = null
)

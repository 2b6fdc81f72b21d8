/*
 * Wraps one optional string value, which defaults to null when absent.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class SlideStateTriggerLabel(val value: String? = null) {
    public companion object
}

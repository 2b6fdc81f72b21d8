/*
 * Serializable pair of optional background and border styles, both defaulting to null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class SlideStateTriggerFillStyles(
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
) {
    companion object
}

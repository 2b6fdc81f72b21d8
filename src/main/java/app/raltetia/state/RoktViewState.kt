/*
 * Serializable snapshot of a plugin's state maps, its current offer index and its dismissal flag.
 */
package app.raltetia.state

import kotlinx.serialization.Serializable

@Serializable
data class RoktViewState(
    val pluginId: String,
    val customStates: Map<String, Int>,
    val offerCustomStates: Map<String, Map<String, Int>>,
    val offerIndex: Int,
    val pluginDismissed: Boolean,
)

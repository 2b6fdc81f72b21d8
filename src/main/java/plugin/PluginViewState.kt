package plugin

/**
 * What a shown plugin was at: its offer, its custom states and whether it was dismissed.
 */
data class PluginViewState(
    val pluginId: String,
    val offerIndex: Int,
    val customStates: Map<String, Int>,
    val offerCustomStates: Map<String, Map<String, Int>>,
    val pluginDismissed: Boolean,
)

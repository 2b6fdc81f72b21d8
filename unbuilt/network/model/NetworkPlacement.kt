package network.model

import kotlinx.serialization.Serializable

/**
 * No property has a default. PlacementLayoutCode is nullable, yet with no default its key is still
 * required under default settings.
 */
@Serializable
data class NetworkPlacement(
    val id: String,
    val instanceGuid: String,
    val token: String,
    val placementLayoutCode: LayoutMode?,
    val offerLayoutCode: String,
    val targetElementSelector: String,
    val placementConfigurables: Map<String, String>,
    val slots: List<NetworkSlot>
)

/*
 * Describes one network placement: its identifiers, token, layout codes, target selector,
 * free-form string configuration and slots. The companion keeps a fixed array of per-property
 * serializers that the hand-written serializer looks up by element index.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.KSerializer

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
) {
    companion object {
        // Element serializers by index, read by NetworkPlacementSerializer.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val childSerializers: Array<KSerializer<Any>> = arrayOf(
            String.serializer(), String.serializer(), String.serializer(), LayoutMode.Companion.serializer(), String.serializer(), String.serializer(),
            MapSerializer(String.serializer(), String.serializer()), ListSerializer(NetworkSlotSerializer),
        ) as Array<KSerializer<Any>>
    }
}

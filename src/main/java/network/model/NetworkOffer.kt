/*
 * Serializable offer made of a required campaignId and creative, and a catalogItems list that
 * defaults to empty when absent. The companion keeps an array of element serializers by index for
 * use by a separate serializer.
 */
package network.model

import com.raltetia.modelmapper.model.NetworkCatalogItem
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.KSerializer

@Serializable
data class NetworkOffer(
  val campaignId: String,
  val creative: NetworkCreative,
  val catalogItems: List<NetworkCatalogItem> = listOf()
) {
    companion object {
        // Element serializers by index, read by NetworkOfferSerializer for catalogItems.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val serializers: Array<KSerializer<Any>> =
            arrayOf(String.serializer(), CreativeSerializer, ListSerializer(JsonObject.serializer())) as Array<KSerializer<Any>>
    }
}

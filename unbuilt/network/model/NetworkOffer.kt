package network.model

import com.raltetia.modelmapper.model.NetworkCatalogItem
import kotlinx.serialization.Serializable

/**
 * catalogItems becomes an empty list when absent from input.
 */
@Serializable
internal data class NetworkOffer(
  val campaignId: String,
  val creative: NetworkCreative,
  val catalogItems: List<NetworkCatalogItem> = listOf()
)

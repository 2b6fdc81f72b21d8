/*
 * Offer layout holding a campaign identifier, a creative layout and catalog items, which default
 * to an empty list.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class NetworkOfferLayout(
    val campaignId: String,
    val creative: NetworkCreativeLayout,
    val catalogItems: List<NetworkCatalogItem> = emptyList(),
) {
    companion object {
        /**
         * Returns NetworkOfferLayoutSerializer as this type's serializer.
         */
        fun serializer(): KSerializer<NetworkOfferLayout> = NetworkOfferLayoutSerializer
    }
}

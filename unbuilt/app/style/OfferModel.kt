/*
 * Bundles a campaign id, its OfferCreative and a b_2 of catalog items.
 */
package app.style

import ud.b_2

data class OfferModel(
    val campaignId: String,
    val creative: OfferCreative,
    val catalogItems: b_2<*>
)

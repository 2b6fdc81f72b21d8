/*
 * Bundles an offer model, creative copy and a string-keyed custom state map.
 */
package app.marketing

import app.style.OfferModel
import creative.CreativeCopy

data class MarketingVariantUiState(
    val uiModel: OfferModel,
    val creativeCopy: CreativeCopy,
    val customState: Map<String, Any?>
)

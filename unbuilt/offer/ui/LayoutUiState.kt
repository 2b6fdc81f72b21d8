/*
 * Immutable pairing of an offer model with its current navigation route.
 */
package offer.ui

import app.style.OfferModel

data class LayoutUiState(
    val model: OfferModel,
    val offerUiState: NavRoute,
) {
    fun withOfferUiState(offerUiState: NavRoute) = copy(offerUiState = offerUiState)
}

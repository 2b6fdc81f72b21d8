/*
 * Turns a MarketingViewModel into two lambdas: one forwards ad events to the view model, the other
 * copies its custom state into a UI state.
 */
package app.offers.ui

import app.marketing.MarketingVariantUiState
import app.marketing.MarketingViewModel
import app.util.toImmutableMap
import offer.ui.AdEvent

internal class Background(val viewModel: MarketingViewModel) {
    val onEventSent: (AdEvent) -> Unit = { event ->
        viewModel.setEvent(event)
    }

    val updateCustomState: (MarketingVariantUiState) -> MarketingVariantUiState = { currentUiState ->
        currentUiState.copy(customState = viewModel.customState.toImmutableMap())
    }
}

/*
 * Restores a saved placement from a layout response. A failure unloads with NO_OFFERS and signals
 * PlacementFailure. A success picks the plugin whose id equals model.pluginId, then rebuilds
 * uiModel, viewableItems and breakpoint from it. Finally it renders the current offer, or raises
 * OffersExhausted when currentOffer is past the plugin's offers.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.ui.UiEvent
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktEvent
import layouts.LayoutResponse
import plugins.PluginModel
import uimodels.findViewableItemsModel
import uimodels.toBreakpoint
import uimodels.toUiModel

private class SavedPlacementHandler(
    private val model: RoktViewModel
) : (LayoutResponse) -> Unit {
    override fun invoke(response: LayoutResponse) {
        when (response) {
            !is LayoutResponse.Success -> {
                model.eventsCallback?.onUnload(Rokt.UnloadReasons.NO_OFFERS)
                model.roktEventListeners.forEach {
                    it.onEvent(RoktEvent.PlacementFailure())
                }
            }
            is LayoutResponse.Success -> {
                model.layoutModel = response
                val layoutModel = model.layoutModel as LayoutResponse.Success
                // first throws NoSuchElementException when no plugin has this id, so the saved
                // pluginId must appear in the response.
                model.plugin = layoutModel.plugins().first { it.id() == model.pluginId }
                val plugin = model.plugin as PluginModel
                model.uiModel = plugin.config().layout().toUiModel(model.isDarkModeEnabled.get())
                val uiModel = model.uiModel
                val itemsModel = uiModel.findViewableItemsModel()
                val items = itemsModel?.viewableItems()
                if (null != items) {
                    // Items are replaced only when the layout has a viewable-items model;
                    // otherwise the earlier list stays.
                    model.viewableItems = items
                }
                val viewConfig = plugin.config().layout()
                model.breakpoint = viewConfig.breakpoints().toBreakpoint()
                val currentOffer = model.currentOffer
                // Past the last offer: report it instead of rendering a view state
                if (plugin.offers().size <= currentOffer) {
                    // For example, with 3 offers a currentOffer of 3 is reported here, while a
                    // currentOffer of 2 still renders.
                    model.setEvent(UiEvent.OffersExhausted(null, model.currentOffer))
                } else {
                    model.emitCurrentViewState()
                }
            }
        }
    }
}

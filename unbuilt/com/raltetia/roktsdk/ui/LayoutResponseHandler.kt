/*
 * Applies a layout response to the view model. A failure unloads with NO_OFFERS. A success hides
 * the loading indicator, stores the response and then routes each plugin. Overlay and bottom-sheet
 * plugins become open-layout effects. Any other plugin renders inline only when its location
 * equals currentLocation, and all the rest report NO_WIDGET. Inline rendering fills the model's
 * uiModel, plugin, viewableItems and breakpoint before calling emitCurrentViewState, so that call
 * sees a complete state.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktEvent
import layouts.LayoutResponse
import plugins.PluginModel
import uimodels.BottomSheetUiModel
import uimodels.OverlayUiModel
import uimodels.findViewableItemsModel
import uimodels.toBreakpoint
import uimodels.toUiModel

private class LayoutResponseHandler(
    private val model: RoktViewModel,
    private val currentLocation: String
) : (LayoutResponse) -> Unit {
    override fun invoke(response: LayoutResponse) {
        when (response) {
            // Every response that is not a Success goes through the model's shared failure path
            // with NO_OFFERS as the reason.
            !is LayoutResponse.Success -> {
                model.handleResponseFailure(Rokt.UnloadReasons.NO_OFFERS)
            }
            is LayoutResponse.Success -> {
                // The indicator is hidden before any plugin is checked, so it is hidden even when
                // the response then leads to NO_WIDGET.
                model.eventsCallback?.onShouldHideLoadingIndicator()
                model.roktEventListeners.forEach {
                    it.onEvent(RoktEvent.HideLoadingIndicator)
                }
                model.layoutModel = response
                // With no plugins the loop below does nothing, so this branch gives the only
                // failure signal for an empty success.
                if (response.plugins().isEmpty()) {
                    model.eventsCallback?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
                    model.roktEventListeners.forEach {
                        it.onEvent(RoktEvent.PlacementFailure())
                    }
                }

                for (pluginModel in response.plugins()) {
                    val pluginUiModel =
                        pluginModel.config().layout().toUiModel(model.isDarkModeEnabled.get())
                    when (pluginUiModel) {
                        is OverlayUiModel -> model.setEffect(
                            OpenOverlayLayoutEffect(model, pluginModel)
                        )
                        is BottomSheetUiModel -> model.setEffect(
                            OpenBottomSheetLayoutEffect(model, pluginModel)
                        )
                        else -> if (currentLocation == pluginModel.location()) {
                            model.uiModel =
                                pluginModel.config().layout().toUiModel(model.isDarkModeEnabled.get())
                            model.plugin = pluginModel

                            val plugin = model.plugin as PluginModel
                            val uiModel = model.uiModel
                            val itemsModel = uiModel.findViewableItemsModel()
                            val items = itemsModel?.viewableItems()
                            // Items are replaced only when the layout has a viewable-items model;
                            // otherwise the model keeps its earlier list.
                            if (null != items) {
                                model.viewableItems = items
                            }
                            model.breakpoint = plugin.config().layout().breakpoints().toBreakpoint()
                            model.emitCurrentViewState()
                        } else {
                            // Each non-overlay, non-bottom-sheet plugin at another location
                            // reports its own NO_WIDGET, so two such plugins give two unloads.
                            model.eventsCallback?.onUnload(
                                Rokt.UnloadReasons.NO_WIDGET
                            )
                            model.roktEventListeners.forEach {
                                it.onEvent(RoktEvent.PlacementFailure())
                            }
                        }
                    }
                }
            }
        }
    }
}

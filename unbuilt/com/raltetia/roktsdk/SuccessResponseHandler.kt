/*
 * Applies a successful experience response to the view model. With no plugins it reports a
 * NO_WIDGET unload and a PlacementFailure to every listener. Otherwise each plugin container has
 * its tokens recorded and is routed by display preset to a modal launch effect, a failure, or an
 * embedded success state. A layout request is finished once after the loop if any plugin produced
 * an effect.
 */
package com.raltetia.roktsdk

import kotlinx.serialization.encodeToString
import network.model.DisplayPreset
import network.model.PartnerExperienceResponse

internal class SuccessResponseHandler(
    private val experience: PartnerExperienceResponse,
    private val viewModel: RoktViewModel
) {
    suspend operator fun invoke() {
        if (experience.plugins.isNullOrEmpty()) {
            viewModel.eventsCallback?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
            viewModel.roktEventListeners.forEach {
                it.onEvent(RoktEvent.PlacementFailure())
            }
        } else {
            // Stays false when every plugin has a null preset, in which case finishLayoutRequest
            // is not called.
            var effectSent = false
            // Set tokens from experience response
            experience.plugins?.forEach { pluginContainer ->
                val plugin = pluginContainer.plugin
                // Tokens are keyed by instance guid for the plugin, each slot and each slot's
                // creative; PlatformEventsHandler later looks them up by pluginId when building
                // network events.
                viewModel.tokenMap[plugin.config.instanceGuid] = plugin.config.token
                plugin.config.slots.forEach {
                    viewModel.tokenMap[it.instanceGuid] = it.token
                    it.offer?.creative?.let { creative ->
                        viewModel.tokenMap[creative.instanceGuid] = creative.token
                    }
                }
                when (plugin.config.displayPreset) {
                    DisplayPreset.PresetModal, DisplayPreset.PresetFull -> {
                        viewModel.setEffect(
                            StartModalActivityEffect(
                                viewModel,
                                pluginContainer
                            )
                        )
                        effectSent = true
                    }

                    null -> {
                        viewModel.handleResponseFailure(
                            Rokt.UnloadReasons.UNKNOWN
                        )
                    }

                    else -> {
                        // With several embedded plugins, each iteration overwrites plugin,
                        // experienceResponse and pluginViewState, so the last one processed
                        // remains in the view model.
                        viewModel.plugin = plugin
                        val pluginsSortedByTriggerValue = experience.plugins.orEmpty()
                        // With two plugins A and B and this plugin being B, the JSON holds the
                        // response with only B's container; a single-plugin response is encoded
                        // whole.
                        val pluginExperience = if (pluginsSortedByTriggerValue.size > 1) {
                            viewModel.json.encodeToString(
                                experience.withPlugins(pluginsSortedByTriggerValue.filter { it.plugin.id == plugin.id })
                            )
                        } else {
                            viewModel.json.encodeToString(experience)
                        }
                        viewModel.experienceResponse = pluginExperience
                        viewModel.pluginViewState =
                            viewModel.roktLayoutRepository.getPluginViewState(
                                viewName = viewModel.partnerInfo.viewName,
                                attributes = viewModel.partnerInfo.attributes,
                                partnerCacheConfig = viewModel.partnerInfo.partnerCacheConfig,
                                pluginId = plugin.id
                            )
                        // The success state reads back the two fields just assigned; a null
                        // pluginViewState yields a null view state through the safe call.
                        viewModel.setSuccessState(
                            RoktSdkContract.SdkViewState(
                                experience = viewModel.experienceResponse,
                                pluginViewState = viewModel.pluginViewState?.toRoktViewState()
                            )
                        )
                        effectSent = true
                    }
                }
            }
            if (effectSent) {
                viewModel.roktLayoutRepository.finishLayoutRequest(
                    viewModel.partnerInfo.viewName,
                    viewModel.partnerInfo.attributes,
                    viewModel.partnerInfo.partnerCacheConfig
                )
            }
        }
    }
}

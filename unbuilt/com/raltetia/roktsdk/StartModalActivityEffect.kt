/*
 * Builds a StartModalActivity effect for one plugin container; the current activity and partner
 * info are read from the view model when invoke runs, not at construction.
 */
package com.raltetia.roktsdk

import network.model.NetworkPluginContainerV2

internal class StartModalActivityEffect(
    private val viewModel: RoktViewModel,
    private val pluginContainer: NetworkPluginContainerV2
) :
    () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.StartModalActivity(
        viewModel.applicationStateRepository.getCurrentActivity(),
        viewModel.partnerInfo,
        pluginContainer.plugin.id
    )
}
